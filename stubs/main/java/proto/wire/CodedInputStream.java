// Stand-in for protobuf's CodedInputStream (these members are not public in protobuf-javalite); only the members this project calls.
package proto.wire;

/** Reads a message from a range of a byte array. */
public final class CodedInputStream {
    private final byte[] buffer;
    private final int offset;
    private final int length;
    private final boolean immutable;

    private CodedInputStream(byte[] buffer, int offset, int length, boolean immutable) {
        if (offset < 0 || length < 0 || offset + length > buffer.length) {
            throw new IllegalArgumentException("Range out of bounds: " + offset + "+" + length + " of " + buffer.length);
        }
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
        this.immutable = immutable;
    }

    /** A stream over {@code length} bytes of {@code buffer} from {@code offset}. */
    public static Object newInstance(byte[] buffer, int offset, int length, boolean immutable) {
        // Only the range is kept; there are no read methods.
        return new CodedInputStream(buffer, offset, length, immutable);
    }
}
