/*
 * Wraps input streams so that bytes read from them come out AES-GCM encrypted or decrypted.
 * Encryption emits a random 16-byte IV and then the cipher output. Decryption reads that IV back
 * before building its cipher, so the two methods pair up under the same key. Each returned stream
 * feeds the source through the Cipher in chunks of up to 1024 bytes and serves the output byte by
 * byte. Once the source ends it calls doFinal, which appends or verifies the 128-bit tag.
 */
package crypto.aes;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmStream {

  public static final AesGcmStream INSTANCE = null;

  /**
   * One SecureRandom is shared by every encrypting stream for its IVs.
   */
  public static final SecureRandom random = new SecureRandom();

  public static final InputStream encryptStream(byte[] key, InputStream stream)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
      NoSuchPaddingException {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(stream, "stream");
    SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
    // A fresh IV is drawn for each stream; it is never reused across calls.
    byte[] iv = new byte[16];
    random.nextBytes(iv);
    final byte[] inBuffer = new byte[1024];
    final byte[] outBuffer = new byte[1024];
    // Captured locals must be effectively final, so the mutable cursor state lives in Ref holders
    // that the anonymous stream updates.
    final Ref.IntRef outAvailable = new Ref.IntRef();
    final Ref.IntRef outPos = new Ref.IntRef();
    final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

    Ref.BooleanRef finished = new Ref.BooleanRef();


    cipher.init(Cipher.ENCRYPT_MODE, keySpec, new GCMParameterSpec(128, iv));
      Intrinsics.checkNotNullParameter(iv, "<this>");
      Intrinsics.checkNotNullParameter(outBuffer, "destination");

    // The IV is emitted first, ahead of the ciphertext.
    System.arraycopy(iv, 0, outBuffer, 0, iv.length);
    // Setting the count to 16 makes the first 16 read() calls return the IV bytes.
    outAvailable.element = iv.length;

    return (new InputStream() {
      @Override
      public int read() throws IOException {
        try {
          // outAvailable counts the bytes still unserved and outPos indexes the next one. When
          // both are exhausted and the source has not ended, the buffer is refilled from the
          // start.
          int offset = outAvailable.element;
          if (offset != 0) {
            outAvailable.element = offset - 1;
            return outBuffer[outPos.element++] & 255;
          } else if (finished.element) {
            return -1;
          } else {
            outPos.element = 0;
            int readIn = stream.read(inBuffer);
            if (readIn < 0) {
              finished.element = true;
              // Here offset is always 0. For 2000 source bytes the stream yields 16 IV bytes, 2000
              // ciphertext bytes and a 16-byte tag from this call, 2032 in all.
              outAvailable.element = cipher.doFinal(outBuffer, offset);
            } else {
              int offset2 = 0;
              int length = cipher.update(inBuffer, offset2, readIn, outBuffer, offset2);
              outAvailable.element = length;
            }

            // Recursing repeats the refill when update produced no bytes, and otherwise serves the
            // first new byte.
            return this.read();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      }

      // Rethrows checked cipher exceptions without declaring them.
      @SuppressWarnings("unchecked")
      private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
      }
    });
  }

  public static final InputStream decryptStream(byte[] key, InputStream stream)
      throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, NoSuchPaddingException {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(stream, "stream");

    final SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
    final byte[] iv = new byte[16];
    // A single read() may return fewer than 16 bytes even when more data follows, so reads go on
    // until the IV is whole or the source ends; a source that ends first gives this exception.
    int ivRead = 0;
    for (int n; ivRead < iv.length && (n = stream.read(iv, ivRead, iv.length - ivRead)) > 0; ivRead += n) { }
    if (ivRead != iv.length) {
      throw new IllegalStateException("not enough source bytes".toString());
    } else {
      final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, keySpec, new GCMParameterSpec(128, iv));
      final byte[] inBuffer = new byte[1024];
      // doFinal returns a new array, which replaces the buffer so that the last plaintext bytes
      // are served from it starting at position 0.
      final Ref.ObjectRef<byte[]> outBuffer = new Ref.ObjectRef<>();
      outBuffer.element = new byte[1024];
      final Ref.IntRef outAvailable = new Ref.IntRef();
      final Ref.IntRef outPos = new Ref.IntRef();
      final Ref.BooleanRef finished = new Ref.BooleanRef();
      return new InputStream() {
        @Override
        public int read() throws IOException {
          try {
            int v;
            int length;
            // The loop keeps reading while no output is ready, because a decrypting GCM cipher can
            // hold back bytes until doFinal.
            for(v = outAvailable.element; (length = v) == 0; v = outAvailable.element) {
              if (finished.element) {
                return -1;
              }

              outPos.element = 0;
              int readIn = stream.read(inBuffer);
              if (readIn < 0) {
                finished.element = true;
                outBuffer.element = cipher.doFinal();
                outAvailable.element = outBuffer.element.length;
              } else {
                outAvailable.element = cipher.update(inBuffer, 0, readIn, outBuffer.element, 0);
              }
            }

            outAvailable.element = length - 1;
            return outBuffer.element[outPos.element++] & 255;
          } catch (Throwable thrown) {
            // A tag mismatch at doFinal reaches the caller here as an exception thrown from
            // read().
            throw rethrowUnchecked(thrown);
          }
        }

        // Rethrows checked cipher exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
          throw (T) thrown;
        }
      };
    }
  }
}
