/*
 * Contract for two lookups: a MutableValue holder by key, and a FileStore by name.
 */
package app.cards;

import app.engine.storage.MutableValue;

public interface SecureStore {
    MutableValue findValueHolder(String key);

    FileStore open(String name);
}
