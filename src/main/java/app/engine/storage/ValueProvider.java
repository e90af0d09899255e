package app.engine.storage;

/** Read access to a stored value. */
public interface ValueProvider {
    /**
     * Returns the stored value; the caller does not modify it through this interface.
     */
    JsonValue getValue();
}
