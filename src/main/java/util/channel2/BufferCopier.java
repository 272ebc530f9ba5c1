/*
 * Fills a caller's byte array in place with bytes from SecureTokenSource, as the BufferWriter
 * write step. A null or empty array is left untouched. A DeviceException from the random source
 * becomes a StoreException. That exception carries the DeviceException's code and a message
 * fetched by reflection, using a method name that decodeString builds from the static buffer
 * table. Two static counters are shared by every instance and call and stepped modulo 128, and
 * only their parity gates the guard branches. Any throwable leaves write unchecked through
 * sneakyThrow.
 */
package util.channel2;

import util.buffers.BufferWriter;
import util.device.SecureTokenSource;
import util.store2.StoreException;

final class BufferCopier implements BufferWriter {
    /**
     * Byte table that decodeString reads from; it must hold enough bytes past the requested offset
     * for every output character.
     */
    public static byte[] buffer = new byte[]{};
    public static final int FLAG = 69;
    private static int flowCounter = 0;
    private static int flowMirror = 1;

    /**
     * Builds a String of lengthSeed * 3 + 10 characters, for example 10 for a seed of 0. Each
     * character after the first is the previous value minus the next table byte minus 7, reading
     * from offset + 5 onward.
     */
    private static String decodeString(int offset, short lengthSeed, short valueSeed) {
        int index = offset + 4;
        byte[] table = buffer;
        int value = 103 - valueSeed * 3;
        int length = lengthSeed * 3 + 10;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (table == null) {
            value = last + -index - 7;
        }
        while (true) {
            index++;
            out[pos] = (byte) value;
            if (pos == last) {
                // The high-byte constructor keeps only the low eight bits of each value as a
                // character.
                return new String(out, 0);
            }
            pos++;
            value = value + -table[index] - 7;
        }
    }

    @Override
    public void write(byte[] buf) throws StoreException {
        try {
            int start = flowCounter;
            flowMirror = (start + 1) % 128;
            fill:
            if (buf != null) {
                int step = start + 1;
                flowMirror = step % 128;
                DeviceException failure;
                try {
                    int length = buf.length;
                    if (step % 2 == 0) {
                        // Never taken: flowCounter stays even between calls.
                        throw new NullPointerException();
                    }
                    if (length == 0) {
                        break fill;
                    }
                    // Overwrite the caller's buffer with random bytes
                    byte[] random = new SecureTokenSource().randomBytes(buf.length);
                    flowCounter = (flowMirror + 9) % 128;
                    // Each pass adds 23 and then 105, a total of 128, so flowCounter ends the loop
                    // with the value it had when the loop started.
                    for (int i = 0; i < buf.length; i++) {
                        flowMirror = (flowCounter + 23) % 128;
                        buf[i] = random[i];
                        flowCounter = (flowMirror + 105) % 128;
                    }
                    break fill;
                } catch (DeviceException e) {
                    failure = e;
                }
                String message;
                try {
                    message = (String) DeviceException.class
                            .getMethod(decodeString(-1, (short) 0, (short) 0), (Class<?>[]) null)
                            .invoke(failure, (Object[]) null);
                } catch (Throwable e) {
                    // Reflection wraps a failure inside the invoked method in an
                    // InvocationTargetException; unwrapping rethrows the method's own exception
                    // instead.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                throw new StoreException(message, failure.getCode());
            }
            int tail = (flowMirror + 15) % 128;
            flowCounter = tail;
            int check = tail + 75;
            flowMirror = check % 128;
            if (check % 2 == 0) {
                // Never taken: flowCounter stays even, so the sum is always odd.
                throw new NullPointerException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
