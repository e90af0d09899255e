/*
 * Interface for reading an integer configuration value by string key.
 */
package app.collector;

public interface IntConfigSource {
    Integer getInt(String key);
}
