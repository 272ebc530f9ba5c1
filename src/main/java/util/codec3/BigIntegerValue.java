/*
 * Holds an integer as the shortest big-endian two's-complement bytes that BigInteger produces, and
 * turns them back into signed or unsigned BigInteger values, a decimal string, a hash, and an
 * encoding of tag value 2 followed by a length field and those bytes. fromObject accepts an
 * existing instance, null, or a byte array handed to decodeBytes, and reports decoding exceptions
 * and other types as IllegalArgumentException. The package-level byte-array constructor refuses a
 * redundant leading sign byte unless a property flag is set. Most methods also step two static
 * counters shared by all instances. Message text comes from decryptString and decodeChars, which
 * read static tables set by the static initializer.
 */
package util.codec3;

import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.URLUtil;

import java.io.IOException;
import java.math.BigInteger;

public class BigIntegerValue extends EncodableValue {

    /**
     * Byte table that decodeChars reads at computed offsets; initTables assigns it.
     */
    public static byte[] tableBytes;
    public static int seedValue;
    /**
     * cursorA and cursorB are static counters kept in 0..127 by the mod-128 step in each method;
     * every instance shares them, and their parity picks between branches.
     */
    private static int cursorA;
    private static int cursorB;
    /**
     * Source characters that decryptString slices by start and length.
     */
    private static char[] charTable;
    /**
     * Two's-complement big-endian content bytes; when the package constructor gets clone false,
     * this is the caller's own array, not a copy.
     */
    private final byte[] valueBytes;

    static {
        seedValue = 0;
        // The static block runs once at class load; seedValue ends as 222 because initTables runs
        // after the assignment of 0.
        initTables();
        cursorA = 0;
        cursorB = 1;
        charTable = new char[]{};
    }

    /**
     * Returns an instance of {@code BigIntegerValue} from the given object.
     * @param object object
     * @return a BigIntegerValue value
     */
    public static BigIntegerValue fromObject(Object object) {
        try {
            int step = cursorA + 15;
            int counter = step % 128;
            cursorB = counter;
            int parity = step % 2;
            // A null argument or an existing instance skips to the cast at the end, so null comes
            // back as null.
            if ((object != null ? 0 : 1) != 1 && !(object instanceof BigIntegerValue)) {
                if ((object instanceof byte[] ? 1 : 0) == 1) {
                    counter += 21;
                    cursorA = counter % 128;
                    int branch = counter % 2;
                    BigIntegerValue bigIntegerValue;
                    decoded: {
                        Exception failure;
                        failed: {
                            try {
                                if (branch == 0) {
                                    // Both parity branches decode the same way; the result is cast
                                    // to this class, so a decoder yielding another type throws
                                    // ClassCastException here, which is caught and reported as an
                                    // argument error.
                                    bigIntegerValue = (BigIntegerValue) decodeBytes((byte[]) object);
                                    break decoded;
                                }
                                bigIntegerValue = (BigIntegerValue) decodeBytes((byte[]) object);
                            } catch (Exception caught) {
                                failure = caught;
                                break failed;
                            }
                            try {
                                int trap = 63 / 0;
                                break decoded;
                            } catch (Exception caught) {
                                failure = caught;
                            }
                        }
                        // The message is a fixed prefix followed by a detail string obtained
                        // reflectively from the caught exception.
                        StringBuilder builder = new StringBuilder()
                                .append(decryptString("",
                                URLUtil.isContentUrl("content:"), new int[]{}).intern());
                        String detail;
                        try {
                            Class<Exception> exceptionClass = Exception.class;
                            byte first = tableBytes[4];
                            byte second = first;
                            detail = (String) exceptionClass.getMethod(decodeChars(first, second, second), null).invoke(failure, null);
                        } catch (Throwable e) {
                            // Reflection wraps failures of the invoked method in
                            // InvocationTargetException; rethrowing its cause surfaces the
                            // original exception instead of the wrapper.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        String message = builder.append(detail).toString();
                        throw new IllegalArgumentException(message);
                    }
                    int next = cursorA + 121;
                    cursorB = next % 128;
                    int nextParity = next % 2;
                    return bigIntegerValue;
                }
                // Any other type is rejected, and the message names the runtime class obtained
                // reflectively from the argument.
                StringBuilder builder = new StringBuilder()
                        .append(decryptString("",
                        KeyEvent.isModifierKey(0), new int[]{}).intern());
                Class type;
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = tableBytes;
                    type = (Class) objectClass.getMethod(decodeChars(table[4], (byte) -table[10], (byte) 13), null).invoke(object, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String message = builder.append(type.getName()).toString();
                throw new IllegalArgumentException(message);
            }
            return (BigIntegerValue) object;
        } catch (Throwable thrown) {
            // Checked throwables from the reflective calls escape unchanged through sneakyThrow,
            // so the method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public BigIntegerValue(long value) {
        // toByteArray gives the shortest form: 255 becomes {0x00, 0xFF} and -1 becomes {0xFF}, so
        // the public constructors never need the redundant-sign check.
        this.valueBytes = (BigInteger.valueOf(value)).toByteArray();
    }

    public BigIntegerValue(BigInteger value) {
        this.valueBytes = value.toByteArray();
    }

    BigIntegerValue(byte[] bytes, boolean clone) {
        // Only this constructor runs the check; it is skipped when the named property flag is set.
        if (!util.bytes3.PropertyReader.hasFlag(decryptString("",
                !URLUtil.isContentUrl("content:"), new int[]{}).intern()) && isRedundantSign(bytes)) {
            throw new IllegalArgumentException(decryptString("",
                    Gravity.isVertical(0), new int[]{}).intern());
        }
        // With clone false the instance shares the caller's array, so the caller must not change
        // it afterwards.
        this.valueBytes = clone ? util.bytes3.Constants.clone(bytes) : bytes;
    }

    static boolean isRedundantSign(byte[] bytes) {
        int step = cursorA + 81;
        int counter = step % 128;
        cursorB = counter;
        // Both parity branches reduce to bytes.length > 1, so empty and one-byte arrays are never
        // flagged and bytes[1] is read only when it exists.
        if ((step % 2 == 0 ? 1 : 0) != 0 ? (bytes.length > 1 ? 0 : 1) == 0 : (bytes.length > 1 ? 43 : 80) != 80) {
            if (bytes[0] == 0) {
                int next = counter + 5;
                cursorA = next % 128;
                // In the branch that tests bytes[1], a leading 0x00 is redundant when the next
                // byte's top bit is clear: {0x00, 0x7F} and {0x7F} both mean 127, while {0x00,
                // 0x80} is needed for 128.
                if (next % 2 != 0 ? (bytes[0] & 0x9ef) == 0 : (bytes[1] & 0x80) == 0) {
                    counter += 105;
                    cursorA = counter % 128;
                    int parity = counter % 2;
                    return true;
                }
            }
            // Likewise a leading 0xFF before a byte with its top bit set adds nothing: {0xFF,
            // 0x80} and {0x80} both mean -128.
            if ((bytes[0] == -1 ? 70 : 8) == 70 && (bytes[1] & 0x80) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns BigInteger with signed value
     */
    public BigInteger getValue() {
        try {
            // Reads the bytes as signed two's complement; an empty array makes the BigInteger
            // constructor throw NumberFormatException.
            BigInteger value = new BigInteger(this.valueBytes);
            int step = cursorB + 97;
            cursorA = step % 128;
            if ((step % 2 != 0 ? 1 : 0) != 1) {
                return value;
            }
            try {
                Class<Object> objectClass = Object.class;
                byte first = tableBytes[4];
                ((Integer) objectClass.getMethod(decodeChars(first, (byte) (first + 1), (byte) (seedValue & 0x2d)), null).invoke(null, null)).intValue();
                return value;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns BigInteger with positive value
     */
    public BigInteger getPositiveValue() {
        // Signum 1 reads the same bytes as an unsigned magnitude, so {0xFF} gives 255 here but -1
        // from getValue; an empty array gives zero.
        BigInteger bigInteger = new BigInteger(1, (valueBytes));
        int step = cursorA + 71;
        cursorB = step % 128;
        int parity = step % 2;
        return bigInteger;
    }

    /**
     * The content is a flat byte array with no nested values, and the normal path answers false.
     */
    @Override
    boolean isConstructed() {
        int current = cursorA;
        int step = current + 95;
        cursorB = step % 128;
        int parity = step % 2;
        int next = current + 31;
        cursorB = next % 128;
        if ((next % 2 == 0 ? 20 : 24) != 24) {
            int trap = 29 / 0;
            return false;
        }
        return false;
    }

    @Override
    int encodedLength() {
        int step = cursorB + 19;
        cursorA = step % 128;
        int parity = step % 2;
        // One tag byte, the length field for the content size, then the content; this must match
        // what encode writes, so 2 content bytes give lengthFieldSize(2) + 1 + 2.
        int length = LengthCalculator.lengthFieldSize(valueBytes.length) + 1 + valueBytes.length;
        int next = cursorB + 97;
        cursorA = next % 128;
        int nextParity = next % 2;
        return length;
    }

    @Override
    void encode(EncodingWriter encodingWriter) throws IOException {
        int step = cursorB + 105;
        cursorA = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            // Both parity branches write tag value 2 followed by the stored bytes unchanged.
            encodingWriter.writeEncoded(2, valueBytes);
        } else {
            encodingWriter.writeEncoded(2, valueBytes);
        }
    }

    /**
     * Builds a string from a slice of charTable described by sizeParams: start, length, an amount
     * subtracted from every char, and a rotation count; the bytes of str mark positions that get
     * an extra step.
     */
    private static String decryptString(String str, boolean reverse, int[] sizeParams) {
        try {
            Object source = str;
            int current = cursorB;
            int step = current + 5;
            cursorA = step % 128;
            int parity = step % 2;
            if ((str != null ? 1 : 0) == 1) {
                current += 89;
                cursorA = current % 128;
                int currentParity = current % 2;
                // ISO-8859-1 maps each char below 256 to exactly one byte, so byte i lines up with
                // position i; str needs at least sizeParams[1] bytes.
                source = str.getBytes("ISO-8859-1");
                int next = cursorA + 81;
                cursorB = next % 128;
                int nextParity = next % 2;
            }
            byte[] bytesValue = (byte[]) source;
            int valStart = sizeParams[0];
            int valLength = sizeParams[1];
            int valForceUndo = sizeParams[2];
            int valLength2 = sizeParams[3];
            char[] setChars = charTable;

            char[] charsArray = new char[valLength];
            System.arraycopy(setChars, valStart, charsArray, 0, valLength);
            if (bytesValue != null) {
                char[] copiedArray = new char[valLength];
                char currentValue = '\0';
                // Each output char depends on the previous output, starting from zero, so
                // positions must be processed in order; in one branch a flagged char becomes twice
                // itself plus one minus the previous output, an unflagged one twice itself minus
                // it.
                for (int i = 0; i < valLength; i++) {
                    if (bytesValue[i] == 1) {
                        int flagStep = cursorA + 117;
                        cursorB = flagStep % 128;
                        if ((flagStep % 2 == 0 ? 72 : 25) != 25) {
                            copiedArray[i] = (char) (charsArray[i] / 1 >> 0 >>> currentValue);
                        } else {
                            copiedArray[i] = (char) ((charsArray[i] << 1) + 1 - currentValue);
                        }
                    } else {
                        copiedArray[i] = (char) ((charsArray[i] << 1) - currentValue);
                    }
                    currentValue = copiedArray[i];
                }
                charsArray = copiedArray;
            }

            if ((valLength2 > 0 ? 0 : 1) == 0) {
                int shiftStep = cursorA + 91;
                cursorB = shiftStep % 128;
                if (shiftStep % 2 == 0) {
                    char[] cloneForwardArray = new char[valLength];
                    System.arraycopy(charsArray, 0, cloneForwardArray, 1, valLength);
                    System.arraycopy(cloneForwardArray, 1, charsArray, valLength % valLength2, valLength2);
                    System.arraycopy(cloneForwardArray, valLength2, charsArray, 1, valLength / valLength2);
                } else {
                    char[] shiftArray = new char[valLength];
                    System.arraycopy(charsArray, 0, shiftArray, 0, valLength);
                    // This branch rotates left by sizeParams[3]: with length 5 and count 2,
                    // "abcde" becomes "cdeab".
                    int diffA = valLength - valLength2;
                    System.arraycopy(shiftArray, 0, charsArray, diffA, valLength2);
                    System.arraycopy(shiftArray, valLength2, charsArray, 0, diffA);
                }
            }

            // Reversal runs after the rotation, and the order of these steps decides the result.
            if (reverse) {
                int reverseStep = cursorA + 13;
                cursorB = reverseStep % 128;
                int reverseParity = reverseStep % 2;
                char[] reversedChars = new char[valLength];
                for (int j = 0; j < valLength; j++) {
                    int loopStep = cursorB + 81;
                    cursorA = loopStep % 128;
                    int loopParity = loopStep % 2;
                    reversedChars[j] = charsArray[(valLength - j) - 1];
                }
                charsArray = reversedChars;
            }

            if ((valForceUndo > 0 ? 0 : 1) == 0) {
                int i = 0;
                while ((i < valLength ? 1 : 0) == 1) {
                    // The subtraction comes last, and compound assignment on a char wraps modulo
                    // 65536.
                    charsArray[i] -= sizeParams[2];
                    i++;
                    int loopStep = cursorB + 23;
                    cursorA = loopStep % 128;
                    int loopParity = loopStep % 2;
                }
            }

            return (new String(charsArray));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        int step = cursorB + 107;
        cursorA = step % 128;
        int parity = step % 2;
        int zero = 0;
        int hashValue = 0;
        // XORs each unsigned byte shifted left by its position mod 4 bits: {0x01, 0x02} gives 1 ^
        // 4 = 5; equal byte arrays hash alike, matching isEqualTo.
        for (int k = 0; k != valueBytes.length; k++) {
            hashValue ^= (valueBytes[k] & 0xff) << (k % 4);
        }
        int next = cursorA + 5;
        cursorB = next % 128;
        if ((next % 2 == 0 ? 1 : zero) != 1) {
            return hashValue;
        }
        int length = ((Object[]) null).length;
        return hashValue;
    }

    @Override
    boolean isEqualTo(EncodableValue other) {
        int step = cursorA + 17;
        int counter = step % 128;
        cursorB = counter;
        int parity = step % 2;
        if ((!(other instanceof BigIntegerValue) ? 1 : 0) != 1) {
            BigIntegerValue otherBigIntegerValue =
                    ((BigIntegerValue) other);
            // Equality is on the stored bytes, not the numeric value, so {0x00, 0x7F} and {0x7F}
            // differ; the constructor check rejects the longer form unless the property flag is
            // set.
            boolean equal = util.bytes3.Constants.equals(valueBytes, otherBigIntegerValue.valueBytes);
            int next = cursorB + 45;
            cursorA = next % 128;
            if ((next % 2 != 0 ? 23 : 89) != 89) {
                int trap = 18 / 0;
                return equal;
            }
            return equal;
        }
        counter += 93;
        cursorA = counter % 128;
        return counter % 2 != 0;
    }

    @Override
    public String toString() {
        int step = cursorB + 51;
        cursorA = step % 128;
        int parity = step % 2;
        // Decimal form of the signed value, so bytes {0xFF} print as -1.
        String valueString = (getValue().toString());
        int next = cursorA + 65;
        cursorB = next % 128;
        int nextParity = next % 2;
        return valueString;
    }

    /**
     * Builds 8 - 2*sh bytes: the first is 116 - sh2 and each next is the previous minus
     * tableBytes[index] minus 2, with index starting at 18 - 7*value and rising by one; sh = 1
     * gives six bytes. The length must be at least 1, since a byte is stored before the end test.
     */
    private static String decodeChars(short sh, int value, short sh2) {
        int index = 18 - value * 7;
        int current = 116 - sh2;
        int length = 8 - sh * 2;
        byte[] table = tableBytes;
        byte[] stringData = new byte[length];
        int position;
        if (table == null) {
            current = current + -length - 2;
            position = 0;
            index++;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            stringData[position] = (byte) current;
            if (next == length) {
                // The constructor taking a high byte of 0 maps each byte b to the char b & 0xFF.
                return new String(stringData, 0);
            }
            current = current + -table[index] - 2;
            position = next;
            index++;
        }
    }

    /**
     * Table initialization
     */
    private static void initTables() {
        // Leaves the table empty and sets seedValue to 222.
        tableBytes = new byte[] {};
        seedValue = 222;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the throwable is rethrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) to end a path.
        throw (T) thrown;
    }

}
