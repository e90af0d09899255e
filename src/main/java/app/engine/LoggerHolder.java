/*
 * Holds a reassignable static logger that starts as logcat output.
 */
package app.engine;

public final class LoggerHolder {

    public static final LoggerHolder INSTANCE = null;

    public static Logger logger = new LogcatLogger();

}
