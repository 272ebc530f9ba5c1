/*
 * Checks and converts text and bytes for session credentials. decodeHex checks a hex string with
 * isHexString and converts it with Codec.hexToBytes. fromBytes turns bytes into a
 * SessionCredential through Codec.parseCredential. validateIntList splits a list with splitParts,
 * caps the number of parts and checks that each part parses as an int. Each method rewrites the
 * shared static counters stateIndex and stateSeed, so later branch choices depend on earlier
 * calls. Error texts come from unscramble, which decrypts character pairs with the four static key
 * chars.
 */
package util.codec;

import java.util.Vector;
import util.credential.SessionCredential;
import util.crypto4.CharRoundCipher;
import util.auth.AuthException;
import util.log2.Codec;

class HexDecoder {

    public static final byte[] emptyBytes;
    public static final int padValue;
    // Rolling counters; their parity picks the branch taken in each method
    private static int stateIndex;
    private static int stateSeed;
    /**
     * The four key chars are passed to CharRoundCipher.decryptBlock in the order first, fourth,
     * second, third.
     */
    private static char keyFirst;
    private static char keySecond;
    private static char keyThird;
    private static char keyFourth;

    /**
     * Null text gives null rather than an exception, and text with any non-hex character fails
     * with AuthException code 2 before Codec.hexToBytes runs.
     */
    public static byte[] decodeHex(String text) throws AuthException {
        int step = stateSeed + 0x2d;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            ((HexDecoder) null).baseHashCode();
        }
        if (text != null) {
            if (!isHexString(text)) {
                throw new AuthException(2, unscramble("").intern());
            }
            byte[] bytes = Codec.hexToBytes(text);
            int next = stateSeed + 0x23;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                int trap = 89 / 0;
            }
            return bytes;
        }
        int next = stateIndex + 51;
        stateSeed = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    /**
     * A null array returns null, and any other array is handed to Codec.parseCredential unchanged.
     */
    public static SessionCredential fromBytes(byte[] bytes) {
        int seed = (stateIndex + 0x43) % 128;
        stateSeed = seed;
        if (bytes == null) {
            int step = seed + 0xb;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                int trap = 19 / 0;
            }
            stateIndex = (seed + 123) % 128;
            return null;
        }
        SessionCredential cred = Codec.parseCredential(bytes);
        stateSeed = (stateIndex + 107) % 128;
        return cred;
    }

    /**
     * The part cap depends on the parity of stateSeed + 85. With stateSeed at its initial 1, step
     * is 86, which is even, so at most 2 parts are accepted. An odd step allows up to 5.
     */
    public static boolean validateIntList(String intListRaw) throws AuthException {
        int step = stateSeed + 85;
        stateIndex = step % 128;
        String[] parts;
        if (step % 2 != 0) {
            Codec.checkFormat(intListRaw);
            parts = HexDecoder.splitParts(intListRaw);
            if (parts.length > 5) {
                throw new AuthException(2, unscramble("").intern());
            }
        } else {
            Codec.checkFormat(intListRaw);
            parts = HexDecoder.splitParts(intListRaw);
            if (parts.length > 2) {
                throw new AuthException(2, unscramble("").intern());
            }
        }
        stateIndex = (stateSeed + 67) % 128;
        try {
            int x = 0;
            while (x < parts.length) {
                int check = stateIndex + 0x73;
                stateSeed = check % 128;
                Integer.parseInt(parts[x]);
                // The loop advances by 1 when check is odd and by 97 when it is even. With at most
                // 5 parts, an even check ends the loop after the current part.
                x += check % 2 != 0 ? 1 : 97;
            }
        } catch (NumberFormatException e) {
            StringBuilder builder = new StringBuilder().append(unscramble("").intern());
            String msg;
            try {
                Class<?> type = NumberFormatException.class;
                byte zero = (byte) 0;
                // The exception's text is read reflectively through a no-argument method whose
                // name comes from decodeText(0, 0, 0), then appended to the unscrambled prefix.
                msg = (String) type.getMethod(decodeText(zero, zero, zero), (Class<?>[]) null)
                        .invoke(e, (Object[]) null);
            } catch (Throwable t) {
                // A reflective invocation failure carries the real error as its cause, so the
                // cause is rethrown when present, and the throwable itself otherwise.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(t);
            }
            throw new AuthException(2, builder.append(msg).toString());
        }
        int seed = stateSeed;
        stateIndex = (seed + 0x4b) % 128;
        stateIndex = (seed + 0x7d) % 128;
        int last = seed + 1;
        stateIndex = last % 128;
        if (last % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return true;
    }

    /**
     * Input must have an even length, because each pass reads the chars at x10 and x10 + 1 and
     * decrypts them as one block.
     */
    private static String unscramble(String input) {
        int step = stateSeed + 109;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 68 / 0;
        }
        char[] ch = input != null ? input.toCharArray() : null;
        char[] vals = new char[ch.length];
        char[] a = new char[2];
        int x10 = 0;
        while (x10 < ch.length) {
            stateIndex = (stateSeed + 9) % 128;
            a[0] = ch[x10];
            a[1] = ch[x10 + 1];
            CharRoundCipher.decryptBlock(a, keyFirst, keyFourth, keySecond, keyThird);
            vals[x10] = a[0];
            vals[x10 + 1] = a[1];
            x10 += 2;
            stateIndex = (stateSeed + 61) % 128;
        }
        // The first decoded char holds the length of the text that follows
        return new String(vals, 1, vals[0]);
    }

    /**
     * The separator is appended to the text so that the last part also ends in a separator and is
     * collected by the loop.
     */
    private static String[] splitParts(String text) {
        String joined = text + unscramble("").intern();
        Vector<String> part = new Vector<String>();
        try {
            int length = joined.length();
            stateIndex = (stateSeed + 0x1b) % 128;
            int x = 0;
            while (x < length) {
                int step = stateIndex + 0x29;
                stateSeed = step % 128;
                int cnt = joined.indexOf(unscramble("").intern(), x);
                if (step % 2 == 0) {
                    int trap = 17 / 0;
                }
                // A missing separator (cnt == -1), or one sitting right at x, gives cnt <= x and
                // ends the split. This means an empty part also stops it.
                if (cnt <= x) {
                    break;
                }
                int advance = stateIndex + 0x43;
                stateSeed = advance % 128;
                part.addElement(joined.substring(x, cnt));
                x = advance % 2 == 0 ? cnt : cnt + 1;
            }
            stateSeed = (stateIndex + 0x71) % 128;
        } catch (Exception e2) {
            // A failure ends the split early; the parts found so far are kept
        }
        String[] result = new String[part.size()];
        part.copyInto(result);
        stateIndex = (stateSeed + 0x59) % 128;
        return result;
    }

    /**
     * An empty string passes, because the loop never runs. Null is never reached from decodeHex,
     * which checks for null first.
     */
    private static boolean isHexString(String text) {
        stateSeed = (stateIndex + 0x47) % 128;
        char[] chars = text.toCharArray();
        stateIndex = (stateSeed + 0x31) % 128;
        int x = 0;
        while (x < chars.length) {
            int step = stateIndex + 0x4f;
            stateSeed = step % 128;
            boolean invalid;
            if (step % 2 == 0) {
                // A radix above Character.MAX_RADIX never yields a digit
                invalid = Character.digit(chars[x], 119) == -1;
            } else {
                // Character.digit with radix 16 accepts 0 to 9, a to f and A to F, and it also
                // accepts other Unicode digit characters.
                invalid = Character.digit(chars[x], 16) == -1;
            }
            if (invalid) {
                stateIndex = (stateSeed + 31) % 128;
            } else {
                stateIndex = (stateSeed + 0x29) % 128;
            }
            if (invalid) {
                stateIndex = (stateSeed + 0x6b) % 128;
                stateIndex = (stateSeed + 11) % 128;
                return false;
            }
            x++;
            stateIndex = (stateSeed + 0x29) % 128;
        }
        stateIndex = (stateSeed + 0x41) % 128;
        return true;
    }

    /**
     * The first char is letter = 103 - 4 * letterKey, and count = 10 - 3 * lengthKey chars are
     * built. Each further char is the previous one plus data[idx] - 7, with idx starting at 4 *
     * tableKey + 4. For all-zero keys, that gives a start of 103, a count of 10 and idx 4.
     */
    private static String decodeText(int letterKey, byte lengthKey, int tableKey) {
        int letter = 103 - letterKey * 4;
        int count = 10 - lengthKey * 3;
        byte[] data = emptyBytes;
        int idx = tableKey * 4 + 4;
        byte[] bytes = new byte[count];
        int i = -1;
        int limit = count - 1;
        if (data == null) {
            idx++;
            letter = letter + limit - 7;
            i = -1;
        }
        while (true) {
            i++;
            bytes[i] = (byte) letter;
            if (i == limit) {
                return new String(bytes, 0);
            }
            byte b = data[idx];
            idx++;
            letter = letter + b - 7;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }

    static {
        emptyBytes = new byte[]{};
        padValue = 245;
        stateIndex = 0;
        // The counters start at index 0 and seed 1, and the first call's branch choice depends on
        // these values.
        stateSeed = 1;
        keyFirst = '\u9177';
        keySecond = '\uceed';
        keyThird = '\ua9c0';
        keyFourth = '\u6867';
    }
}
