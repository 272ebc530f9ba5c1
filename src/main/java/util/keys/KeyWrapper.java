/*
 * Wraps a single ASN.1 integer as an ASN1Object. from accepts an existing wrapper or an
 * ASN1Integer, getInteger exposes its unsigned value, and toASN1Primitive hands back the integer
 * itself, so the wrapper encodes exactly as a bare INTEGER. Each method advances the static
 * counters joined and remove and branches on their parity. decodeString builds the error texts
 * from the JSONObject table, and decodeName builds a method name for reflective calls.
 */
package util.keys;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;

public class KeyWrapper extends ASN1Object {
    /**
     * The wrapped integer; the constructor rejects null, so getInteger and toASN1Primitive read it
     * without a check.
     */
    private final ASN1Integer source;

    private KeyWrapper(ASN1Integer value) throws UnsupportedEncodingException {
        if (value == null) {
            // from never reaches this with null, because it handles a null argument before any
            // wrapping.
            throw new IllegalArgumentException(decodeString("", PhoneNumberUtils.isISODigit('0'), new int[0]).intern());
        }

        source = value;
    }

    public static final byte[] NO_BYTES = new byte[0];

    public static final int HEADER_VALUE = 162;

    // Counters that select the branches below.
    private static int joined = 0;
    private static int remove = 1;
    /**
     * Character table that decodeString copies from, starting at params[0].
     */
    private static char[] JSONObject = new char[0];

    // Rebuilds a string from the character table.
    private static String decodeString(String s, boolean reversed, int[] params) throws UnsupportedEncodingException {
        byte[] bytes = null;
        if (s != null) {
            bytes = s.getBytes("");
        }
        int origIndex = 0;
        // params holds the start index, length, shift and rotation, in that order.
        int length = params[origIndex + 1];
        int shift = params[2];
        int trim = params[3];
        char[] origChars = JSONObject;
        char[] chars = new char[length];
        System.arraycopy(origChars, params[0], chars, 0, length);
        if (bytes != null) {
            int step = joined + 79;
            remove = step % 128;
            char[] temp;
            int index;
            char previous;
            // The counter's parity sets the starting previous value to 1 or 0 for the loop below.
            if (step % 2 == 0) {
                temp = new char[length];
                index = 0;
                previous = 1;
            } else {
                temp = new char[length];
                index = 0;
                previous = 0;
            }

            // Each character becomes twice its table value minus the previous output character,
            // plus one where the matching byte is 1. For example, table characters {3, 5} with
            // bytes {1, 0} and a starting previous of 0 give 1 + 6 - 0 = 7, then 10 - 7 = 3.
            for (; (index < length ? 14 : 69) == 14; index++) {
                if (bytes[index] == 1) {
                    int innerStep = joined + 29;
                    remove = innerStep % 128;
                    int parity = innerStep % 2;
                    temp[index] = (char) (1 + (chars[index] << 1) - previous);
                } else {
                    temp[index] = (char) ((chars[index] << 1) - previous);
                }

                previous = temp[index];
            }

            int endStep = remove + 119;
            joined = endStep % 128;
            int parity = endStep % 2;
            chars = temp;
        }

        // A positive trim rotates left by trim positions, moving the first trim characters to the
        // end.
        if (trim > 0) {
            char[] temp = new char[length];
            System.arraycopy(chars, origIndex, temp, origIndex, length);
            System.arraycopy(temp, origIndex, chars, length - trim, trim);
            System.arraycopy(temp, trim, chars, origIndex, length - trim);
        }

        if (reversed) {
            int step = joined + 95;
            remove = step % 128;
            int parity = step % 2;
            char[] temp = new char[length];
            int index = 0;
            while (index < length) {
                int innerStep = joined + 115;
                remove = innerStep % 128;
                if (innerStep % 2 == 0) {
                    temp[index] = chars[(length + index) % 0];
                    index += 77;
                    continue;
                }
                temp[index] = chars[length - index - 1];
                index++;
            }

            chars = temp;
        }

        // A positive shift is subtracted from every character as the last step, after rotation and
        // reversal.
        if (shift > 0) {
            for (int index = 0; index < length; ++index) {
                chars[index] = (char) (chars[index] - params[2]);
            }
        }

        return new String(chars);
    }

    // Rebuilds a reflective method name from NO_BYTES.
    private static String decodeName(int base, byte offset, int lengthCode) {
        // A lengthCode of 0 gives 8 bytes, and the first byte is 104 - base. pos is advanced
        // before each read, so with offset 0 the first table entry used is table[11]. Each later
        // byte is the previous one plus that entry minus 2.
        int length = 8 - lengthCode * 2;
        byte[] table = NO_BYTES;
        int value = 104 - base;
        int pos = 10 - offset * 7;
        byte[] bytes = new byte[length];
        int index;
        if (table == null) {
            value = value + length - 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            bytes[index] = (byte) value;
            if (next == length) {
                return new String(bytes, 0);
            }
            pos++;
            value = value + table[pos] - 2;
            index = next;
        }
    }

    public static KeyWrapper from(Object obj) {
        try {
            int counter = joined;
            int step = counter + 29;
            remove = step % 128;
            int parity = step % 2;
            // A null argument skips this block and reaches the cast at the end, which returns
            // null.
            if (obj != null) {
                counter += 65;
                remove = counter % 128;
                if ((counter % 2 == 0 ? 67 : 28) != 67) {
                    if ((obj instanceof KeyWrapper ? 82 : 58) != 58) {
                        return (KeyWrapper) obj;
                    }
                } else {
                    boolean isWrapper = obj instanceof KeyWrapper;
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable t) {
                        throw t;
                    }
                    if (isWrapper) {
                        return (KeyWrapper) obj;
                    }
                }
                // An ASN1Integer is wrapped directly; no other ASN.1 type is converted.
                if (obj instanceof ASN1Integer) {
                    ASN1Integer value = (ASN1Integer) obj;
                    return new KeyWrapper(value);
                }
                // Any other type is rejected with a message naming its runtime class. The class
                // comes from a reflective no-argument call on obj, using the method name
                // decodeName builds.
                StringBuilder builder = new StringBuilder()
                        .append(decodeString("",
                        !TextUtils.isGraphic(""), new int[0]).intern());
                Class type;
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = NO_BYTES;
                    byte offset = (byte) (table[10] - 1);
                    type = (Class) objectClass.getMethod(decodeName(offset, offset, table[4]), null).invoke(obj, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                String message = builder.append(type.getName()).toString();
                throw new IllegalArgumentException(message);
            }
            return (KeyWrapper) obj;
        } catch (Throwable thrown) {
            throw throwException(thrown);
        }
    }

    public BigInteger getInteger() {
        try {
            int counter = joined;
            int flag = 1;
            int step = counter + 1;
            remove = step % 128;
            BigInteger result;
            if ((step % 2 == 0 ? 0 : 1) != 0) {
                // getPositiveValue reads the content as unsigned, so the result is never negative.
                result = source.getPositiveValue();
            } else {
                result = source.getPositiveValue();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable t) {
                    throw t;
                }
            }
            // An odd nextStep adds a reflective static call on Object before returning; if that
            // call completes, the value read above is returned as on the even path.
            int nextStep = remove + 37;
            joined = nextStep % 128;
            if ((nextStep % 2 == 0 ? 0 : flag) != 0) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte offset = NO_BYTES[4];
                    ((Integer) objectClass.getMethod(decodeName(offset, offset, offset), null).invoke(null, null)).intValue();
                    return result;
                } catch (Throwable t) {
                    try {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    } catch (Throwable inner) {
                        throw inner;
                    }
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw throwException(thrown);
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        int step = joined + 53;
        remove = step % 128;
        ASN1Integer result;
        if ((step % 2 == 0 ? 32 : 5) != 5) {
            // Returns the stored integer object, so encoding the wrapper gives the same bytes as
            // encoding the integer.
            result = source;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        } else {
            result = source;
        }

        return result;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException throwException(Throwable exception) throws T {
        // T is inferred as RuntimeException at each call site, which lets checked throwables from
        // the reflective calls pass through methods that declare none.
        throw (T) exception;
    }
}
