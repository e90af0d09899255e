/*
 * Writes a JSON value through one EncryptedSecureStore, reads it back through a second instance on
 * the same folder with the same key from the settings, and checks that an unknown name reads as
 * null and that the stored file holds no plain text.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.engine.storage.JsonValue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptedSecureStoreTest {

    @Test
    public void keepsValuesAcrossInstancesAndWritesNoPlainText() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "secure");
        // Longer than the cipher's 1 KiB buffers.
        String secret = "secret-" + "x".repeat(3000);
        JsonValue value = JsonValue.COMPANION.of(new Pair<>("text", new JsonValue.JsonString(secret)));
        new EncryptedSecureStore(folder, AppServices.settings.getBytes("secure_store_key", 32))
                .findValueHolder("kept").setValue(value);

        EncryptedSecureStore again = new EncryptedSecureStore(folder, AppServices.settings.getBytes("secure_store_key", 32));
        assertEquals(value, again.findValueHolder("kept").getValue());
        assertNull(again.findValueHolder("other").getValue());
        // ISO-8859-1 maps every byte to one character, so any byte sequence decodes and a
        // plaintext "secret-" in the file would appear in this string.
        String onDisk = new String(Files.readAllBytes(new File(folder, "values/kept").toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(onDisk.contains("secret-"));
    }
}
