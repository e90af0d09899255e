/*
 * Single-method text sink, implemented by LogcatLogger.
 */
package app.engine;

public interface Logger {
    public void log(String output);
}
