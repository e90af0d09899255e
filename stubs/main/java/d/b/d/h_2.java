// Stand-in for protobuf's ByteString (these members are not public in protobuf-javalite); only the members this project calls.
package d.b.d;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An immutable sequence of bytes. */
public final class h_2 {
    /** The empty byte string. */
    public static final h_2 k_3 = new h_2(new byte[0]);

    private final byte[] bytes;

    private h_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The UTF-8 bytes of {@code text}. */
    public static h_2 a(String text) {
        return new h_2(text.getBytes(StandardCharsets.UTF_8));
    }

    public int size() {
        return bytes.length;
    }

    /** The byte at {@code index}. */
    public byte e(int index) {
        return bytes[index];
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof h_2 && Arrays.equals(bytes, ((h_2) o).bytes));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
