/*
 * Keeps named binary entries as files under one folder, each file encrypted and decrypted with
 * AES-GCM streams under the store's key. open(name) creates the subfolder name and returns a
 * FileStore in which every entry key is a file name. findValueHolder layers a MutableValue on the
 * "values" store, writing a JsonValue as UTF-8 JSON text and parsing it back. Each read or write
 * reaches the disk again; nothing is cached between calls.
 */
package app.cards;

import app.engine.storage.JsonValue;
import app.engine.storage.MutableValue;
import app.textformat.TextUtilsKt;

import crypto.aes.AesGcmStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Secure store over files under one folder, each encrypted with AES-GCM under the given key:
 * open(name) reads and writes the folder name/, findValueHolder(key) keeps a value as JSON text
 * in values/key.
 */
public final class EncryptedSecureStore implements SecureStore {
    /**
     * The root folder; open creates each named store as a subfolder of it.
     */
    public final File folder;
    /**
     * The AES key for every file of every store opened from this instance.
     */
    public final byte[] key;

    public EncryptedSecureStore(File folder, byte[] key) {
        this.folder = folder;
        this.key = key;
    }

    @Override
    public MutableValue findValueHolder(final String key) {
        // The store is opened once for the holder, so its "values" folder exists before the first
        // read or write.
        final FileStore values = open("values");
        return new MutableValue() {
            @Override
            public void setValue(JsonValue value) {
                // The value goes through JSON text and UTF-8 bytes, so getValue parses the same
                // text back.
                values.write(key, TextUtilsKt.toJsonText(value).getBytes(StandardCharsets.UTF_8));
            }

            /** Null while nothing is stored. */
            @Override
            public JsonValue getValue() {
                byte[] bytes = values.read(key);
                return bytes == null ? null
                        : TextUtilsKt.parseJsonRaw(JsonValue.COMPANION, new String(bytes, StandardCharsets.UTF_8));
            }
        };
    }

    @Override
    public FileStore open(String name) {
        // Each store is a plain subfolder, and its keys are file names inside it.
        final File dir = new File(folder, name);
        // mkdirs lets write create files in a new store without checking the folder first.
        dir.mkdirs();
        return new FileStore() {
            @Override
            public void write(String key, byte[] data) {
                // The parameter named key shadows the field, so the AES key is read through
                // EncryptedSecureStore.this; the encrypting stream wraps the plain bytes and is
                // then copied into the file.
                try (InputStream in = AesGcmStream.encryptStream(EncryptedSecureStore.this.key, new ByteArrayInputStream(data));
                        OutputStream out = new FileOutputStream(new File(dir, key))) {
                    TextUtilsKt.copyStream$default(in, out, 0, 2);
                } catch (Exception e) {
                    // Any encryption or I/O failure becomes an unchecked exception that names the
                    // entry.
                    throw new IllegalStateException("Cannot write " + key, e);
                }
            }

            /** Null when the key is not stored. */
            @Override
            public byte[] read(String key) {
                File file = new File(dir, key);
                // A missing entry, or a path that is a folder, reads as null rather than failing.
                if (!file.isFile()) {
                    return null;
                }
                // Decryption runs while the file streams in, so a wrong key or altered file fails
                // here and is rethrown with the key.
                try (InputStream in = AesGcmStream.decryptStream(EncryptedSecureStore.this.key, new FileInputStream(file))) {
                    return TextUtilsKt.readStreamBytes(in);
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read " + key, e);
                }
            }

            @Override
            public void delete(String key) {
                // The boolean result of File.delete is ignored, so deleting a missing key does
                // nothing.
                new File(dir, key).delete();
            }

            @Override
            public List<String> listKeys() {
                String[] names = dir.list();
                // File.list gives null when the folder cannot be listed, which is turned into an
                // empty list.
                return names == null ? CollectionsKt.emptyList() : Arrays.asList(names);
            }
        };
    }
}
