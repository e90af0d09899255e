/*
 * String-keyed byte storage with write, read, delete and key listing.
 */
package app.cards;

import java.util.List;

public interface FileStore {
    void write(String key, byte[] data);

    byte[] read(String key);

    void delete(String key);

    List<String> listKeys();
}
