// Stand-in for the device's Android keystore, which Robolectric does not have. The tests and the
// launcher install it so that MasterKey, EncryptedSharedPreferences and Tink find an
// "AndroidKeyStore" provider. Keys are held in memory only and are lost when the JVM exits.
package app.testing;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreStandIn {

  /** The provider name the Android code asks for. */
  public static final String NAME = "AndroidKeyStore";

  /** All keys by alias, shared by every KeyStore and KeyGenerator instance in this JVM. */
  static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

  private AndroidKeyStoreStandIn() {
  }

  /** Registers the provider unless one named "AndroidKeyStore" is already there. */
  public static synchronized void install() {
    if (Security.getProvider(NAME) == null) {
      Security.addProvider(new StandInProvider());
    }
  }

  /** Offers the KeyStore and the AES KeyGenerator under the name "AndroidKeyStore". */
  public static final class StandInProvider extends Provider {
    public StandInProvider() {
      super(NAME, "1.0", "In-memory stand-in for the Android keystore");
      put("KeyStore." + NAME, KeyStoreImpl.class.getName());
      put("KeyGenerator.AES", AesKeyGenerator.class.getName());
    }
  }

  /**
   * A key store over the in-memory map, for what MasterKey and Tink call: load, containsAlias,
   * getKey and deleteEntry; the rest is not supported.
   */
  public static final class KeyStoreImpl extends KeyStoreSpi {
    /** Nothing to read: the keys are already in memory. */
    @Override
    public void engineLoad(InputStream stream, char[] password) {
    }

    @Override
    public void engineLoad(KeyStore.LoadStoreParameter param) {
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
      return KEYS.get(alias);
    }

    @Override
    public boolean engineContainsAlias(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public void engineDeleteEntry(String alias) {
      KEYS.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
      return Collections.enumeration(KEYS.keySet());
    }

    @Override
    public int engineSize() {
      return KEYS.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
      return false;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
      return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
      return null;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
      return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
      return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
      throw new UnsupportedOperationException();
    }
  }

  /** Makes random AES keys described by a KeyGenParameterSpec and stores them under its alias. */
  public static final class AesKeyGenerator extends KeyGeneratorSpi {
    private KeyGenParameterSpec spec;

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
      // Another spec type fails here with ClassCastException; Android's keystore throws
      // InvalidAlgorithmParameterException.
      this.spec = (KeyGenParameterSpec) params;
    }

    /** Like the real keystore, a key needs a spec that names its alias. */
    @Override
    protected void engineInit(SecureRandom random) {
      throw new UnsupportedOperationException("Initialize with a KeyGenParameterSpec");
    }

    @Override
    protected void engineInit(int keySize, SecureRandom random) {
      throw new UnsupportedOperationException("Initialize with a KeyGenParameterSpec");
    }

    @Override
    protected SecretKey engineGenerateKey() {
      byte[] bytes = new byte[(spec.getKeySize() == -1 ? 256 : spec.getKeySize()) / 8];
      new SecureRandom().nextBytes(bytes);
      // A plain SecretKeySpec whose bytes can be read; Android keystore keys give null from
      // getEncoded, and the spec's purposes are not enforced.
      SecretKey key = new SecretKeySpec(bytes, "AES");
      KEYS.put(spec.getKeystoreAlias(), key);
      return key;
    }
  }
}
