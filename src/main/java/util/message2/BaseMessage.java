/*
 * Adds a boolean flag and a date to the title and summary held by MessageFields, with setters for
 * all four. Every setter stores its argument first and also advances two static ints, counter and
 * shadowCounter, reduced with % 128, whose parity picks a branch. decodeName walks the static
 * encodedNames table to build a method name for a reflective call. rethrow lets the catch-all
 * blocks pass checked throwables on unchanged.
 */
package util.message2;

import java.util.Date;

public abstract class BaseMessage extends MessageFields implements com.welrotec.idp.mobile.oob.message.e {
    public static byte[] encodedNames = null;
    public static int nameOffset = 0;
    // Obfuscation state counters.
    private static int counter;
    private static int shadowCounter;
    private boolean flag;
    private Date date;

    static {
        // Static initializers run in textual order, so this block runs after the "= null" and "=
        // 0" field initializers and its values stay; moving it above those declarations would let
        // them reset the values.
        initStatics();
        counter = 0;
        shadowCounter = 1;
    }

    public void setFlag(boolean flag) {
        int current = counter;
        int next = current + 20 - 1;
        shadowCounter = next % 128;
        int parity = next % 2;
        this.flag = flag;
        // (a & b) + (a | b) equals a + b, so next2 is counter + 123; with counter at 0 that is
        // 123, odd, so the method returns right after storing the flag.
        int next2 = (current & 0x7b) + (current | 0x7b);
        shadowCounter = next2 % 128;
        if ((next2 % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable error) {
            throw error;
        }
    }

    public void setTitle(final String title) {
        int current = shadowCounter;
        int mixed = current & ~0x47 | ~current & 0x47;
        int carry = -(-((current & 0x47) << 1));
        // XOR plus twice AND equals the sum, so next is shadowCounter + 71; from the initial 1,
        // counter becomes 72.
        int next = (mixed & carry) + (carry | mixed);
        counter = next % 128;
        int parity = next % 2;
        ((MessageFields)this).title = title;
        int current2 = counter;
        int xor = current2 ^ 0x13;
        int carry2 = (current2 & 0x13) << 1;
        int next2 = (xor & carry2) + (carry2 | xor);
        shadowCounter = next2 % 128;
        int parity2 = next2 % 2;
    }

    public void setSummary(final String summary) {
        try {
            int current = shadowCounter;
            int next = ((current | 0x4b) << 1) - (current ^ 0x4b);
            counter = next % 128;
            int marker = next % 2 != 0 ? 20 : 56;
            ((MessageFields)this).summary = summary;
            if (marker != 56) {
                try {
                    int trap = 96 / 0;
                } catch (Throwable error) {
                    throw error;
                }
            }
            int current2 = shadowCounter;
            int next2 = (current2 & ~0x41 | ~current2 & 0x41) - ~((current2 & 0x41) << 1) - 1;
            counter = next2 % 128;
            if ((next2 % 2 != 0 ? 51 : 30) != 51) {
                return;
            }
            try {
                Class<Object> objectClass = Object.class;
                byte zero = (byte) 0;
                byte zeroCopy = (byte) zero;
                ((Integer) objectClass.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
                return;
            } catch (Throwable error) {
                try {
                    // Unwraps an InvocationTargetException so callers see the cause rather than
                    // the wrapper.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                } catch (Throwable rethrown) {
                    throw rethrown;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void setDate(final Date date) {
        int current = counter;
        int mixed = current & ~0x49 | ~current & 0x49;
        int one = 1;
        int carry = -(-((current & 0x49) << 1));
        int next = ((mixed | carry) << 1) - (carry ^ mixed);
        int reduced = next % 128;
        shadowCounter = reduced;
        int parityFlag = next % 2 == 0 ? 0 : 1;
        // The reference is stored as given, so later changes to the caller's Date show through
        // this field.
        this.date = date;
        if (parityFlag == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable error) {
                throw error;
            }
        }
        int next2 = (reduced & 0x59) + (reduced | 0x59);
        counter = next2 % 128;
        if ((next2 % 2 == 0 ? 0 : one) != 0) {
            try {
                int trap = 65 / 0;
                return;
            } catch (Throwable error) {
                throw error;
            }
        }
    }

    // Builds a reflective method name from the encoded table.
    private static String decodeName(byte lengthKey, short offsetKey, byte valueKey) {
        // The keys fix the first byte (104 - 2 * valueKey), the length (8 - 3 * lengthKey) and the
        // first table index (4 - 4 * offsetKey); all keys at 1 give 102, 5 and 0.
        int value = 104 - valueKey * 2;
        int step = 8 - lengthKey * 3;
        int index = 4 - offsetKey * 4;
        byte[] table = encodedNames;
        byte[] bytes = new byte[step];
        decode: {
            int written;
            int limit;
            if (table == null) {
                written = 0;
                limit = step;
            } else {
                int start = 0;
                written = start + 1;
                bytes[start] = (byte) value;
                if (written == step) {
                    break decode;
                }
                byte delta = table[index];
                limit = step;
                step = delta;
            }
            while (true) {
                index++;
                int position = written;
                value = value + -step + 3;
                written = position + 1;
                bytes[position] = (byte) value;
                if (written == limit) {
                    break;
                }
                step = table[index];
            }
        }
        // The hibyte-0 String constructor maps each byte to the char of the same unsigned value,
        // with no charset decoding.
        return new String(bytes, 0);
    }

    private static void initStatics() {
        encodedNames = new byte[]{};
        nameOffset = 87;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each "throw rethrow(...)" site, so any Throwable
        // passes undeclared; the method never returns normally.
        throw (T) thrown;
    }
}
