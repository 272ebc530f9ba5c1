/*
 * Serves as the abstract base for text values: encoding is left to subclasses, while sameAs treats
 * any two TextValue instances as equal whatever their content. toString builds its text with
 * decodeChars, which slices the static charTable and transforms the slice. The static block first
 * fills byteTable and TAG through initTables, then sets the counters and charTable; counter1 and
 * counter2 are shared by all instances.
 */
package util.codec3;

import android.webkit.URLUtil;

import java.io.IOException;

public abstract class TextValue extends EncodableValue
{
    private static char[] charTable;

    @Override
    abstract void encode(final EncodingWriter writer) throws IOException;

    static {
        initTables();
        counter1 = 0;
        counter2 = 1;
        charTable = new char[]{};
    }

    @Override
    boolean sameAs(final EncodableValue value) {
        // Only the type is checked, never content, so any TextValue matches any other and every
        // other value fails.
        if ((!(value instanceof TextValue) ? 79 : 16) != 79) {
            int next = counter1 + 27;
            counter2 = next % 128;
            int parity = next % 2;
            return true;
        }
        int next2 = counter2 + 77;
        counter1 = next2 % 128;
        int parity2 = next2 % 2;
        return false;
    }

    @Override
    public int hashCode() {
        try {
            // When this returns normally the result is -1, which keeps hashing consistent with
            // sameAs ignoring content.
            int next = counter2 + 83;
            int next1 = counter1 = next % 128;
            int parity = next % 2;
            int next2 = next1 + 41;
            counter2 = next2 % 128;
            if ((next2 % 2 == 0 ? 1 : 0) != 1) {
                return -1;
            }
            try {
                Class<Object> clazz = Object.class;
                byte zero = (byte) 0;
                byte zeroCopy = (byte) zero;
                ((Integer) clazz.getMethod(decodeBytes(zero, zeroCopy, (byte) zeroCopy), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                return -1;
            } catch (Throwable th) {
                try {
                    Throwable th2 = th.getCause();
                    if (th2 != null) {
                        throw th2;
                    }
                    throw th;
                } catch (Throwable th3) {
                    throw th3;
                }
            }
        } catch (Throwable th4) {
            throw rethrow(th4);
        }
    }

    @Override
    public String toString() {
        int next = counter2 + 103;
        counter1 = next % 128;
        String text;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            text = decodeChars(null, URLUtil.isDataUrl("data:"), new int[0]).intern();
        } else {
            text = decodeChars(null, URLUtil.isDataUrl("data:"), new int[0]).intern();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int next2 = counter2 + 27;
        counter1 = next2 % 128;
        int parity = next2 % 2;
        return text;
    }

    /**
     * vals holds the start index into charTable, the length, an amount to subtract and a rotation
     * count. The slice is copied, optionally rebuilt from the text's ISO-8859-1 bytes, rotated
     * left, optionally reversed, then shifted down; any exception leaves through rethrow
     * unchecked.
     */
    private static String decodeChars(String text, boolean reverse, int[] vals) {
        byte[] bytes = null;
        try {
            Object val = text;
            if ((text != null ? 1 : 0) != 0) {
                bytes = text.getBytes("ISO-8859-1");
                int next = counter1 + 65;
                counter2 = next % 128;
                int parity = next % 2;
                val = bytes;
            }
            byte[] asciiBytes = (byte[]) val;
            int index = vals[0];
            int len = vals[1];
            int increment = vals[2];
            int nullCount = vals[3];
            char[] chars = charTable;
            char[] charSet = new char[len];
            System.arraycopy(chars, index, charSet, 0, len);
            if (bytes != null) {
                char[] newSet = new char[len];
                char previousChar = 0;
                for (int i = 0; i < len; i++) {
                    // Each byte acts as a bit: the output is twice the table char, plus 1 when the
                    // byte is 1, minus the previous output, so table char 10 with bit 1 after
                    // output 3 gives 21 - 3 = 18.
                    if ((asciiBytes[i] == 1 ? 23 : 0) != 23) {
                        newSet[i] = (char) ((charSet[i] << 1) - previousChar);
                    } else {
                        newSet[i] = (char) (((charSet[i] << 1) + 1) - previousChar);
                    }
                    previousChar = newSet[i];
                }
                charSet = newSet;
            }
            // Rotates left by nullCount: for len 5 and nullCount 2, a b c d e becomes c d e a b.
            if (nullCount > 0) {
                char[] newArr = new char[len];
                System.arraycopy(charSet, 0, newArr, 0, len);
                System.arraycopy(newArr, 0, charSet, len - nullCount, nullCount);
                System.arraycopy(newArr, nullCount, charSet, 0, len - nullCount);
            }
            if (reverse) {
                int next2 = counter1 + 47;
                counter2 = next2 % 128;
                int parity2 = next2 % 2;
                char[] newCharSet = new char[len];
                for (int i2 = 0; i2 < len; i2++) {
                    newCharSet[i2] = charSet[(len - i2) - 1];
                }
                charSet = newCharSet;
            }
            if (increment > 0) {
                for (int i3 = 0; i3 < len; i3++) {
                    int next3 = counter1 + 51;
                    counter2 = next3 % 128;
                    int parity3 = next3 % 2;
                    // Subtracts vals[2] from each character, so 70 with increment 3 becomes 67.
                    charSet[i3] = (char) (charSet[i3] - vals[2]);
                }
            }
            return new String(charSet);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Builds a string of 8 + 4 * lengthSeed bytes starting from 104 - 2 * valueSeed; each next
     * byte subtracts temp[position] and adds 3, and position is incremented before each read, so
     * the first read is at 4 - 4 * positionSeed.
     */
    private static String decodeBytes(int positionSeed, byte lengthSeed, short valueSeed) {
        int length = 8 + (lengthSeed * 4);
        int position = 3 - (positionSeed * 4);
        byte[] temp = TextValue.byteTable;
        int value = 104 - (valueSeed * 2);
        byte[] newBytes = new byte[length];
        int outIndex = 0;
        if (temp == null) {
            value = value + (-length) + 3;
        }
        while (true) {
            int nextIndex = outIndex + 1;
            newBytes[outIndex] = (byte) value;
            position++;
            if (nextIndex == length) {
                return new String(newBytes, 0);
            }
            byte step = temp[position];
            outIndex = nextIndex;
            value = value + (-step) + 3;
        }
    }

    private static int counter1;
    private static int counter2;

    /**
     * Runs first in the static block; byteTable and TAG, declared below without initializers, keep
     * these values.
     */
    private static void initTables() {
        byteTable = new byte[]{};
        TAG = 236;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static byte[] byteTable;

    public static int TAG;
}
