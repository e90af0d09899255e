package proto.wire;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

/**
 * Helper methods for hashing, null checks and merging of messages.
 */
public final class Internal {
 
  
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * The general purpose byte array constant. Be extremely careful not to modify the data in this array.
   */
  public static final byte[] EMPTY_BYTES;

  // The results of these calls are not kept.
  static {
    Charset.forName("ISO-8859-1");
    EMPTY_BYTES = new byte[0];
    ByteBuffer.wrap(EMPTY_BYTES);
    CodedInputStream.newInstance(EMPTY_BYTES, 0, EMPTY_BYTES.length, false);
  }

  /** Helper to get the hash code for a byte array. */
  public static int hashBytes(byte[] bytes) {
    // The array length is the seed, so arrays of zeros with different lengths hash differently.
    int h = hashBytesSeeded(bytes.length, bytes, 0, bytes.length);
    // Zero is never returned; an empty array gives seed 0 and no loop steps, so it hashes to 1.
    return h == 0 ? 1 : h;
  }

  /** Merges the source message into a builder of the target message and returns the partial build. */
  public static Object mergeFrom2(Object target, Object source) {
    // Works on a builder copy, so the target message is left as it was.
    MessageLite.Builder builder = ((MessageLite) target).toBuilder();
    MessageLite sourceMessage = (MessageLite) source;
    GeneratedMessage.Builder targetBuilder = (GeneratedMessage.Builder) builder;
    // Only a source of the exact class of the builder's default instance (or a subclass) is
    // accepted; any other type throws.
    if (!targetBuilder.defaultInstance.getClass().isInstance(sourceMessage)) {
      throw new IllegalArgumentException(
          "mergeFrom(MessageLite) can only merge messages of the same type.");
    }

    GeneratedMessage other = (GeneratedMessage) sourceMessage;
    // Called before the merge so the builder owns its own instance before that instance is
    // changed.
    targetBuilder.copyOnWrite();
    targetBuilder.mergeFromInstance(targetBuilder.instance, other);
    return targetBuilder.buildPartial();
  }
  /** Hashes a range of bytes, starting from the given seed. */
  public static int hashBytesSeeded(int seed, byte[] bytes, int offset, int length) {
    // Each byte is sign-extended before adding, so 0xFF counts as -1; int overflow wraps silently.
    int h = seed;
    for (int i = offset; i < (offset + length); i++) {
      h = h * 31 + (int) bytes[i];
    }
    return h;
  }

  /** Helper lib method for hashing. Returns the hash code for a long. */
  public static int hashLong(long n) {
    // Folds the high 32 bits into the low ones, the same scheme as Long.hashCode.
    return (int) (n ^ (n >>> 32));
  }

  /** Helper lib method for hashing. Returns the hash code for a boolean. */
  public static int hashBoolean(boolean b) {
    // These are the values Boolean.hashCode returns.
    return b ? 1231 : 1237;
  }

  /** Throws NullPointerException if reference is null. */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  /**
   * Like checkNotNull, but the exception carries the given message.
   */
  public static <T> T checkNotNullWithMessage(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  /**
   * Malformed UTF-8 sequences are replaced, not reported.
   */
  public static String toUtf8String(byte[] bytes) {
    return new String(bytes, UTF_8);
  }

  public interface EnumLite {
    int getNumber();
  }

  public interface EnumVerifier {
    boolean isValidValue(int number);
  }

  public interface ProtobufList<E> extends List<E>, RandomAccess {
    /**
     * Makes this list immutable.
     */
    void makeImmutable();

    /** Returns whether this list is modifiable. */
    boolean isMutable();

    /** Returns a mutable clone of this list with the specified {@code capacity}. */
    ProtobufList<E> mutableCopyWithCapacity(int capacity);
  }

  public interface IntList extends ProtobufList<Integer> {}

  public interface BooleanList extends ProtobufList<Boolean> {}

  public interface LongList extends ProtobufList<Long> {}

  public interface DoubleList extends ProtobufList<Double> {}

  public interface FloatList extends ProtobufList<Float> {}
}
