package util.encoding;

public final class BigEndianWriter {
    // Bookkeeping counters updated on every call.
    private static int lastValue;
    private static int seed = 1;

    // Writes value into buffer at offset as four bytes, most significant first.
    public static void writeIntBigEndian(int value, byte[] buffer, int offset) {
        int current = seed;
        lastValue = (current + 85) % 128;
        // Unsigned shifts take the top byte first, so 0x01020304 is written as 01 02 03 04;
        // offset+3 must be inside buffer.
        buffer[offset] = (byte) (value >>> 24);
        buffer[offset + 1] = (byte) (value >>> 16);
        buffer[offset + 2] = (byte) (value >>> 8);
        buffer[offset + 3] = (byte) value;
        int next = current + 81;
        lastValue = next % 128;
        if (next % 2 != 0) {
            ((BigEndianWriter) null).hashCode();
        }
    }
}
