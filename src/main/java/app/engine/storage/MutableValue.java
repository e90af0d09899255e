/*
 * Read-write holder of one JsonValue, accessed through paired getValue and setValue.
 */
package app.engine.storage;

public interface MutableValue {
    void setValue(JsonValue value);
    JsonValue getValue();
}
