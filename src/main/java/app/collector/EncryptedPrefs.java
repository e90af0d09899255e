/*
 * Implements PrefStore over an EncryptedSharedPreferences file named "preferences", opened once in
 * the constructor under an AES-256-GCM MasterKey. getBytes and getInstallId read a stored value
 * and, when it is missing or unusable, create one and write it back, so later calls return the
 * same result. Writes use apply, which updates memory at once and saves to disk asynchronously.
 */
package app.collector;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;

import app.textformat.TextUtilsKt;

import crypto.aes.AesGcmStream;

import kotlin.jvm.internal.Intrinsics;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.UUID;

public final class EncryptedPrefs implements PrefStore {

  public final Context context;
  public final MasterKey masterKey;
  public final SharedPreferences prefs;
  /**
   * Reserved key under which getInstallId keeps the chosen identifier; a put with this key
   * replaces the install id.
   */
  public final String deviceIdKey = "__device_id";

  @Override
  public byte[] getBytes(String id, int size) {
    Intrinsics.checkNotNullParameter(id, "id");
    String hexValue = prefs.getString(id, null);
    byte[] blob = null;
    if (hexValue != null) {
      try {
        blob = TextUtilsKt.hexToBytes(hexValue);
      } catch (Throwable ignored) {
      }
    }
    // Reached both when nothing is stored and when the stored text fails to parse as hex, so an
    // unreadable entry is replaced by fresh random bytes.
    if (blob == null) {
      blob = new byte[size];
      AesGcmStream.random.nextBytes(blob);
      // stored as lowercase hex, two digits per byte
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < size; i++) {
        // Adding 256 forces a three-digit hex string, so substring(1) keeps any leading zero: byte
        // 0x0a gives 10+256=266, "10a", then "0a"; byte -1 gives 255+256=511, "1ff", then "ff".
        builder.append(Integer.toString((blob[i] & 0xff) + 256, 16).substring(1));
      }
      prefs.edit().putString(id, builder.toString()).apply();
    }
    return blob;
  }
  @Override
  public String getInstallId() {
    String deviceId = prefs.getString(deviceIdKey, null);
    // An empty stored id counts as missing, so it is replaced rather than returned.
    if (deviceId != null && deviceId.length() == 0) {
      deviceId = null;
    }
    if (deviceId == null) {

      // The platform's android_id secure setting is tried first and saved only when non-null;
      // otherwise a random UUID is generated and saved, so the id stays fixed on later calls.
      String selected = Settings.Secure.getString(context.getContentResolver(), "android_id");
      deviceId =  selected;
      if (selected != null) {
        put(deviceIdKey, new PrefStore.PrefValue.S(deviceId));
      }
      if (deviceId == null) {

        String value = UUID.randomUUID().toString();
        deviceId = value;
        put(deviceIdKey, new PrefStore.PrefValue.S(value));
      }
    }
    return  deviceId;
  }
  @Override
  public Integer getInteger(String key) {
    Intrinsics.checkNotNullParameter(key, "key");
    // contains is checked first so an absent key returns null rather than the default 0.
    return prefs.contains(key) ? Integer.valueOf(prefs.getInt(key, 0)) : null;

  }


  @Override
  public void put(String key, PrefStore.PrefValue property) {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(property, "property");

    SharedPreferences.Editor editor = prefs.edit();
    Intrinsics.checkNotNullExpressionValue(editor, "editor");
    // The PrefValue gets the open editor and key and does the write; the editor is applied only
    // after it returns.
    property.apply(editor, key);

    editor.apply();



  }
  @Override
  public boolean getBoolean(String key, boolean defaultValue) {
    Intrinsics.checkNotNullParameter(key, "key");
    return  prefs.getBoolean(key, defaultValue);

  }


  public EncryptedPrefs(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    try {
    MasterKey key = new MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();   // default alias "_androidx_security_master_key_"
    Intrinsics.checkNotNullExpressionValue(key, "MasterKey.Builder(contex\u2026ngBoxBacked)\n    .build()");
    this.masterKey = key;

    // Keys and values use two separate keysets stored in the same "preferences" file, the key
    // keyset with the SIV scheme and the value keyset with GCM.
    // Keys use the deterministic primitive so the same key name always encrypts to the same stored
    // name and can be looked up; values use the plain AEAD.
    SharedPreferences encryptedPrefs = EncryptedSharedPreferences.create(context, "preferences", this.masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    Intrinsics.checkNotNullExpressionValue(encryptedPrefs, "EncryptedSharedPreferenc\u2026efValueEncryptionScheme\n)");

    this.prefs = encryptedPrefs;
    } catch (GeneralSecurityException | IOException e) {
      // A key or file failure leaves the store unusable, so construction fails with the cause
      // attached.
      throw new IllegalStateException("Cannot open encrypted preferences", e);
    }
  }
}
