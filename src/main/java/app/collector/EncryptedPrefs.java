package app.collector;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;

import app.util.Utils;

import crypto.aes.AesGcmStream;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class EncryptedPrefs implements PrefStore {

  public final Context context;
  public final c.n.a.b masterKey;
  public final SharedPreferences prefs;
  public final String deviceIdKey = "__device_id";

  @Override
  public byte[] getBytes(String id, int size) {
    Intrinsics.checkNotNullParameter(id, "id");
    // A stored value that fails to convert is treated like a missing one and replaced with fresh
    // random bytes.
    String base64Value = prefs.getString(id, null);
    byte[] blob = null;
    if (base64Value != null) {
      try {
        blob = Utils.toBytes(base64Value);
      } catch (Throwable ignored) {
      }
    }
    if (blob == null) {
      blob = new byte[size];
      AesGcmStream.random.nextBytes(blob);
      // stored as lowercase hex, two digits per byte
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < size; i++) {
        // Adding 256 forces three hex digits and substring(1) drops the leading one, so each byte
        // keeps a leading zero: 0x0a gives "10a" then "0a".
        builder.append(Integer.toString((blob[i] & 0xff) + 256, 16).substring(1));
      }
      prefs.edit().putString(id, builder.toString()).apply();
    }
    return blob;
  }
  @Override
  public String getPrefix() {
    String key = deviceIdKey;
    String result = prefs.getString(key, null);

    String deviceId = result;
    // An empty stored id counts as absent, so it is looked up again rather than returned.
    if (deviceId != null && deviceId.length() == 0) {
      deviceId = null;
    }
    if (deviceId == null) {

      // The platform id is tried first and saved when present; a random UUID is saved only when it
      // is null, so later calls return the same value.
      String selected = Settings.Secure.getString(context.getContentResolver(), "android_id");
      deviceId =  selected;
      if (selected != null) {
        put(deviceIdKey, new Property.S(deviceId));
      }
      if (deviceId == null) {

        String value = UUID.randomUUID().toString();
        deviceId = value;
        put(deviceIdKey, new Property.S(value));
      }
    }
    return  deviceId;
  }
  @Override
  public Integer getInteger(String key) {
    Intrinsics.checkNotNullParameter(key, "key");
    // contains is checked first so an unset key returns null instead of the default 0.
    return prefs.contains(key) ? Integer.valueOf(prefs.getInt(key, 0)) : null;

  }


  @Override
  public void put(String key, Property property) {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(property, "property");

    SharedPreferences.Editor editor = prefs.edit();
    Intrinsics.checkNotNullExpressionValue(editor, "editor");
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
    c.n.a.b.a keyScheme = c.n.a.b.a.AES256_GCM;
    String keyAlias = "_androidx_security_master_key_";
    context.getApplicationContext();
    KeyGenParameterSpec spec;
    if (keyScheme == c.n.a.b.a.AES256_GCM) {
      // Purpose 3 combines encrypt and decrypt; the key is AES-256 in GCM mode with no padding.
      spec = (new KeyGenParameterSpec.Builder(keyAlias, 3)).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
    } else {
      spec = null;


    }
    if (spec == null) {
      throw new NullPointerException("KeyGenParameterSpec was null after build() check");
    }
    // The returned alias, not keyAlias, is what the preference keysets are bound to below.
    String createdAlias = c.n.a.c_2.a(spec);
    c.n.a.b key = new c.n.a.b(createdAlias, spec);
    Intrinsics.checkNotNullExpressionValue(key, "MasterKey.Builder(contex\u2026ngBoxBacked)\n    .build()");
    this.masterKey = key;
    c.n.a.a.c_2 prefKeyEncryptionScheme = c.n.a.a.c_2.AES256_SIV;
    c.n.a.a.d_2 prefValueEncryptionScheme = c.n.a.a.d_2.AES256_GCM;

    String keyEncryptionAlgorithm = this.masterKey.a_4;
    d.b.b.a.u.b.a();
    d.b.b.a.t.a.a();
    Context applicationContext = this.context.getApplicationContext();
    d.b.b.a.v.a.a.b keysetManagerKey = new d.b.b.a.v.a.a.b();

    keysetManagerKey.f = prefKeyEncryptionScheme.j;
    // Keys and values use two separate keysets stored in the same "preferences" file, the key
    // keyset with the SIV scheme and the value keyset with GCM.
    keysetManagerKey.a(applicationContext, "__androidx_security_crypto_encrypted_prefs_key_keyset__", "preferences");
    keysetManagerKey.a("android-keystore://" + keyEncryptionAlgorithm);
    d.b.b.a.h_2 keysetManager = keysetManagerKey.a().a();

    d.b.b.a.v.a.a.b valueManagerBuilder = new d.b.b.a.v.a.a.b();

    valueManagerBuilder.f = prefValueEncryptionScheme.j;
    valueManagerBuilder.a(applicationContext, "__androidx_security_crypto_encrypted_prefs_value_keyset__", "preferences");
    valueManagerBuilder.a("android-keystore://" + keyEncryptionAlgorithm);
    d.b.b.a.h_2 volutemanager = valueManagerBuilder.a().a();

    // Keys use the deterministic primitive so the same key name always encrypts to the same stored
    // name and can be looked up; values use the plain AEAD.
    d.b.b.a.c_2 deterministicAead = keysetManager.a(d.b.b.a.c_2.class);
    d.b.b.a.a aead = volutemanager.a(d.b.b.a.a.class);

    c.n.a.a encryptedPrefs = new c.n.a.a("preferences", keyEncryptionAlgorithm,
        applicationContext.getSharedPreferences("preferences", 0), aead, deterministicAead);
    Intrinsics.checkNotNullExpressionValue(encryptedPrefs, "EncryptedSharedPreferenc\u2026efValueEncryptionScheme\n)");

    this.prefs = encryptedPrefs;
  }
}
