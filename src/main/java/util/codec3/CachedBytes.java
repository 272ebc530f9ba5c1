/*
 * Represents a byte string: the public constructor copies its input and can reject it through
 * BigIntegerValue.isRedundantSign unless a PropertyReader flag is present, while of() hands out
 * shared instances for single bytes. Equality and hashing use the array content. Flag names and
 * messages come from decodeText, which decrypts through CharRoundCipher with the four key
 * characters. The static counters cursor and flipCounter are shared across instances and rewritten
 * modulo 128 by most methods.
 */
package util.codec3;

import org.bouncycastle.util.Arrays;
import util.bytes3.PropertyReader;
import util.crypto4.CharRoundCipher;

import java.io.IOException;

/**
 * A byte-string value. Single-byte values are shared through a small cache.
 */
public class CachedBytes extends EncodableValue
{
    /**
     * Private copy, so later changes to the caller's array do not affect this value.
     */
    private final byte[] bytes;

    private static char keyOne;
    private static char keyTwo;
    private static char keyThree;
    private static char keyFour;
    private static int cursor;
    private static int flipCounter;

    static {
        // Static setup runs in text order: EMPTY and ZERO_TAG, the counters, the cipher keys, then
        // the 12-slot cache; fields declared further down have no initializers, so these
        // assignments are not overwritten.
        initEmpty();
        cursor = 0;
        flipCounter = 1;
        initKeys();
        cache = new CachedBytes[12];
        int next = flipCounter + 109;
        cursor = next % 128;
        int parity = next % 2;
    }

    /**
     * Construct from a set of bytes. The bytes are copied.
     *
     * @param bytes the bytes to use
     * @throws IllegalArgumentException if the bytes fail the sign check and the property check does not allow them
     */
    public CachedBytes(final byte[] bytes) {
        // Rejection happens only when the flag is absent and the sign test is true; both the flag
        // name and the message are decoded strings.
        if (!PropertyReader.hasFlag(decodeText("").intern()) && BigIntegerValue.isRedundantSign(bytes)) {
            throw new IllegalArgumentException(decodeText("").intern());
        }
        this.bytes = Arrays.clone(bytes);
    }

    @Override
    void encode(final EncodingWriter writer) throws IOException {
        int next = flipCounter + 13;
        cursor = next % 128;
        if ((next % 2 == 0 ? 21 : 13) != 21) {
            writer.writeEncoded(42, bytes);
        } else {
            writer.writeEncoded(10, bytes);
        }
    }

    @Override
    boolean sameAs(final EncodableValue value) {
        int next = cursor + 55;
        int parity = next % 128;
        flipCounter = parity;
        if ((next % 2 == 0 ? 44 : 54) != 54) {
            boolean matches = value instanceof CachedBytes;
            try {
                int zero = 52 / 0;
            } catch (Throwable e1) {
                throw e1;
            }
            if (!matches) {
                parity += 37;
                cursor = parity % 128;
                int parity2 = parity % 2;
                return false;
            }
        } else if ((!(value instanceof CachedBytes) ? 87 : 39) != 39) {
            parity += 37;
            cursor = parity % 128;
            int parity2 = parity % 2;
            return false;
        }
        final CachedBytes bytes = (CachedBytes) value;
        // Compares content, so distinct instances holding the same bytes are equal.
        return Arrays.areEqual(this.bytes, bytes.bytes);
    }

    @Override
    public int hashCode() {
        try {
            int next = flipCounter + 1;
            cursor = next % 128;
            int hashCode;
            if ((next % 2 != 0 ? 65 : 12) != 12) {
                hashCode = Arrays.hashCode(bytes);
                try {
                    Class<Object> clazz = Object.class;
                    byte zero = (byte) 0;
                    byte zeroCopy = (byte) zero;
                    ((Integer) clazz.getMethod(decodeString(zero, (short) zeroCopy, (byte) zeroCopy), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                } catch (Throwable th) {
                    try {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    } catch (Throwable th2) {
                        throw th2;
                    }
                }
            } else {
                hashCode = Arrays.hashCode(bytes);
            }
            return hashCode;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Both branches of the condition test length > 1, so any longer array gets a new instance
     * whatever the counter holds.
     */
    static CachedBytes of(final byte[] bytes) {
        int next = flipCounter + 69;
        cursor = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0 ? bytes.length > 1 : bytes.length > 1) {
            return new CachedBytes(bytes);
        } else {
            if (bytes.length == 0) {
                throw new IllegalArgumentException(decodeText("").intern());
            } else {
                // The index is the byte read unsigned, 0 to 255: {0x05} uses slot 5 and is cached
                // on first use, so later calls return the same object, while {(byte) 0xFF} gives
                // 255, past the 12 slots, and gets a fresh instance.
                int index = bytes[0] & 0xFF;
                CachedBytes[] cachedBytesArr = cache;
                if (index >= cachedBytesArr.length) {
                    return new CachedBytes(Arrays.clone(bytes));
                }
                CachedBytes cached = cachedBytesArr[index];
                if (cached == null) {
                    cached = new CachedBytes(Arrays.clone(bytes));
                    cachedBytesArr[index] = cached;
                    int next2 = cursor + 45;
                    flipCounter = next2 % 128;
                    int parity = next2 % 2;
                }
                return cached;
            }
        }
    }

    @Override
    boolean isEmpty() {
        int next = flipCounter + 45;
        cursor = next % 128;
        return (next % 2 != 0 ? 76 : 21) != 21;
    }

    @Override
    int encodedLength() {
        int next = cursor + 119;
        flipCounter = next % 128;
        return (next % 2 == 0 ? 1 : 0) != 0 ? 0 / LengthCalculator.encodedLengthSize(bytes.length) % bytes.length : LengthCalculator.encodedLengthSize(bytes.length) + 1 + bytes.length;
    }

    public static byte[] EMPTY;

    public static int ZERO_TAG;

    private static CachedBytes[] cache;

    /**
     * Sets the four key characters that decodeText passes to CharRoundCipher.decryptBlock.
     */
    static void initKeys() {
        keyOne = '\u5c25';
        keyThree = '\u8cdc';
        keyFour = '\u65c7';
        keyTwo = '\u582d';
    }

    /**
     * Converts the text to characters and decrypts them in two-character blocks; the result is the
     * characters after the first decoded one, taking as many as that first character's value.
     */
    private static String decodeText(String text) {
        Object source = text;
        int next = cursor + 117;
        flipCounter = next % 128;
        int parity = next % 2;
        if ((text != null ? 0 : 1) != 1) {
            source = text.toCharArray();
            int next2 = flipCounter + 117;
            cursor = next2 % 128;
            int parity2 = next2 % 2;
        }
        char[] data = (char[]) source;
        // Decrypt two chars at a time; the first decoded char holds the length.
        char[] decoded = new char[data.length];
        char[] block = new char[2];
        int idx = 0;
        // The input length must be even, since each step reads idx + 1; an odd length throws
        // ArrayIndexOutOfBoundsException.
        while (idx < data.length) {
            block[0] = data[idx];
            block[1] = data[idx + 1];
            CharRoundCipher.decryptBlock(block, keyOne, keyTwo, keyThree, keyFour);
            decoded[idx] = block[0];
            decoded[idx + 1] = block[1];
            idx += 2;
        }
        char realLength = decoded[0];
        return new String(decoded, 1, realLength);
    }

    /**
     * Builds a string of 8 - 3 * lengthSeed bytes: the first is 104 - 2 * valueSeed and each next
     * adds temp[position] + 3, reading temp from index 2 * positionSeed + 4 onward.
     */
    private static String decodeString(int lengthSeed, short valueSeed, int positionSeed) {
        int bytesValue = 8 - (lengthSeed * 3);
        int value = 104 - (valueSeed * 2);
        byte[] temp = CachedBytes.EMPTY;
        int position = (positionSeed * 2) + 4;
        int outIndex = 0;
        byte[] newBytes = new byte[bytesValue];
        int lastIndex = bytesValue - 1;
        if (temp == null) {
            value = position + lastIndex + 3;
            position++;
        }
        while (true) {
            newBytes[outIndex] = (byte) value;
            int nextIndex = outIndex + 1;
            if (outIndex == lastIndex) {
                // This String constructor takes each character's high byte from its second
                // argument, here 0, so each byte maps to the character with that unsigned value.
                return new String(newBytes, 0);
            }
            value += Byte.valueOf(temp[position]).byteValue() + 3;
            position++;
            outIndex = nextIndex;
        }
    }

    private static void initEmpty() {
        EMPTY = new byte[]{};
        ZERO_TAG = 175;
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, leave methods that do not declare it;
     * the RuntimeException return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
