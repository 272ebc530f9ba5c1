// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: unsigned reads from a ByteBuffer.
package apk.parser.res.util;

import java.nio.ByteBuffer;

public final class Buffers {
    private Buffers() {
    }

    public static short readUByte(ByteBuffer buffer) {
        return (short) (buffer.get() & 0xff);
    }

    public static int readUShort(ByteBuffer buffer) {
        return buffer.getShort() & 0xffff;
    }

    public static long readUInt(ByteBuffer buffer) {
        return buffer.getInt() & 0xffffffffL;
    }

    /** Narrows a value read as unsigned; one that does not fit an int is malformed input. */
    public static int toInt(long value) {
        if (value < 0 || value > Integer.MAX_VALUE) {
            throw new ArithmeticException("value out of int range: " + value);
        }
        return (int) value;
    }

    public static void skip(ByteBuffer buffer, int count) {
        buffer.position(buffer.position() + count);
    }
}
