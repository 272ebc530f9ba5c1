/*
 * Holds an ASN.1 structure of three required integers, an optional fourth integer and optional
 * validation parameters. from parses it from a sequence and toASN1Primitive writes it back in the
 * same order. The private constructor does the parsing, and nextOptional feeds it the elements
 * after the third one at a time. Every method also advances the shared static counters accounts
 * and check, whose parity picks between branches. decodeString and decodeName rebuild the text
 * used in the error message and in reflective lookups, and throwException lets checked throwables
 * leave methods that declare none.
 */
package util.keys;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import java.math.BigInteger;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x9.ValidationParams;
import java.util.Enumeration;

public class KeyRecord extends ASN1Object {
    private KeyRecord(ASN1Sequence seq) {
        // Only sequences of 3 to 5 elements are accepted; any other size is rejected with a
        // message that ends in the actual size.
        if (seq.size() < 3 || seq.size() > 5) {
            throw new IllegalArgumentException(decodeString(113 - View.MeasureSpec.getSize(0), Color.alpha(0) + 5,
                    "",
                    18 - TextUtils.lastIndexOf("", '0', 0, 0), URLUtil.isValidUrl(null)).intern() + seq.size());
        }

        Enumeration enumeration = seq.getObjects();

        // getInstance on each of the first three elements throws unless the element can be read as
        // an integer, so the three required fields must come first and in this order.
        first = ASN1Integer.getInstance(enumeration.nextElement());
        second = ASN1Integer.getInstance(enumeration.nextElement());
        third = ASN1Integer.getInstance(enumeration.nextElement());

        ASN1Encodable extra = nextOptional(enumeration);

        // A fourth element that is an integer becomes optional, and the element after it, if any,
        // becomes the extra candidate; otherwise the fourth element itself is the candidate. For
        // example, [a, b, c, SEQUENCE] leaves optional null and parses the SEQUENCE as
        // ValidationParams, while [a, b, c, d] sets optional to d and extra to null.
        if (extra != null && extra instanceof ASN1Integer) {
            optional = ASN1Integer.getInstance(extra);
            extra = nextOptional(enumeration);
        } else {
            optional = null;
        }

        if (extra != null) {
            // The candidate is turned into its primitive form before ValidationParams reads it;
            // anything after this element in the sequence is not read.
            this.extra = ValidationParams.getInstance(extra.toASN1Primitive());
        } else {
            this.extra = null;
        }
    }

    public static final int HEADER_VALUE = 86;

    public static final byte[] NO_BYTES = new byte[0];

    public static KeyRecord from(Object obj) {
        try {
            // The ternary yields 26 only for an existing KeyRecord, so this branch handles objects
            // that are already records and the code below handles everything else.
            if ((obj instanceof KeyRecord ? 26 : 72) != 72) {
                KeyRecord keyRecord = (KeyRecord) obj;
                // With the initial accounts of 1, step is 18 and check becomes 18, so the even
                // step returns the record at once. An odd step first makes a reflective call on
                // Object, using the name decodeName builds, and returns the record only if that
                // call completes; a failure's cause, when present, is rethrown in its place.
                int step = accounts + 17;
                check = step % 128;
                if ((step % 2 != 0 ? 1 : 0) != 1) {
                    return keyRecord;
                }
                try {
                    Class<Object> objectClass = Object.class;
                    byte offset = (byte) 0;
                    ((Integer) objectClass.getMethod(decodeName(offset, offset, offset), null).invoke(null, null)).intValue();
                    return keyRecord;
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
            // Any other non-null object is read as an ASN1Sequence and parsed by the constructor;
            // a null argument yields null rather than an exception.
            if (obj != null) {
                KeyRecord keyRecord = new KeyRecord(ASN1Sequence.getInstance(obj));
                int step = accounts + 125;
                check = step % 128;
                int parity = step % 2;
                return keyRecord;
            }
            return null;
        } catch (Throwable thrown) {
            // Checked throwables from the reflective call reach the caller unchanged through
            // throwException.
            throw throwException(thrown);
        }
    }

    /**
     * Set once by the constructor from the first three sequence elements.
     */
    private final ASN1Integer first;
    private final ASN1Integer second;
    private final ASN1Integer third;
    /**
     * Null when the fourth element was absent or was not an integer.
     */
    private final ASN1Integer optional;
    /**
     * Null when no element followed the integers.
     */
    private final ValidationParams extra;

    // Counters that select the branches below.
    private static int check = 0;
    private static int accounts = 1;
    /**
     * Subtracted from every character decodeString produces.
     */
    private static int charShift = 23;

    // Rebuilds a string from its shifted characters.
    private static String decodeString(int offset, int rotation, String s, int length, boolean reversed) {
        int step = accounts + 41;
        check = step % 128;
        int parity = step % 2;
        int start = 0;
        char[] source = s != null ? s.toCharArray() : null;
        char[] chars = new char[length];
        int index = 0;
        // Each output character is source[index] + offset - charShift, so an offset of 23 cancels
        // charShift and leaves 65 as 65; source must hold at least length characters.
        while ((index < length ? 0 : 1) == 0) {
            chars[index] = (char) (source[index] + offset);
            chars[index] -= charShift;
            index++;
            int innerStep = check + 69;
            accounts = innerStep % 128;
            int innerParity = innerStep % 2;
        }

        // A positive rotation moves the first rotation characters to the end, so "abcde" with
        // rotation 2 becomes "cdeab"; rotation must not exceed length.
        if (rotation > 0) {
            char[] temp = new char[length];
            System.arraycopy(chars, 0, temp, 0, length);
            int rest = length - rotation;
            System.arraycopy(temp, 0, chars, rest, rotation);
            System.arraycopy(temp, rotation, chars, 0, rest);
        }

        // When reversed is set, the characters are copied back to front into a fresh array.
        if ((reversed ? 1 : 0) != 0) {
            int reverseStep = accounts + 21;
            check = reverseStep % 128;
            char[] temp;
            if ((reverseStep % 2 != 0 ? 1 : 0) != 1) {
                temp = new char[length];
            } else {
                temp = new char[length];
                start = 1;
            }
            for (; start < length; start++) {
                temp[start] = chars[length - start - 1];
            }
            chars = temp;
        }

        return new String(chars);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Writes the fields in the order the constructor reads them: the three integers, then
        // optional and extra only when present. Absent fields leave no placeholder, so the result
        // is a 3-, 4- or 5-element DER sequence that from can parse back.
        ASN1EncodableVector vec = new ASN1EncodableVector();

        vec.add(first);
        vec.add(second);
        vec.add(third);

        ASN1Integer value = optional;
        if ((value != null ? 36 : 49) != 49) {
            int step = accounts + 65;
            check = step % 128;
            int parity = step % 2;
            vec.add(value);
            int nextStep = accounts + 57;
            check = nextStep % 128;
            int nextParity = nextStep % 2;
        }

        ValidationParams extra = this.extra;
        if ((extra != null ? 0 : 25) != 25) {
            int step = check + 19;
            accounts = step % 128;
            if (step % 2 == 0) {
                vec.add(extra);
                try {
                    int quotient = 72 / 0;
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                vec.add(extra);
            }
        }

        return new DERSequence(vec);
    }

    /**
     * Returns the next element, or null once the enumeration is exhausted, which the constructor
     * treats as an absent field.
     */
    private static ASN1Encodable nextOptional(Enumeration e) {
        int step = accounts + 69;
        check = step % 128;
        int parity = step % 2;
        ASN1Encodable result;
        if ((e.hasMoreElements() ? 57 : 31) != 31) {
            int innerStep = check + 107;
            accounts = innerStep % 128;
            int innerParity = innerStep % 2;
            result = (ASN1Encodable) e.nextElement();
            int endStep = accounts + 63;
            check = endStep % 128;
            int endParity = endStep % 2;
        } else {
            result = null;
        }

        return result;
    }

    public BigInteger getFirst() {
        try {
            int step = accounts + 49;
            check = step % 128;
            BigInteger result;
            if ((step % 2 != 0 ? 0 : 1) != 0) {
                // getPositiveValue reads the integer's content as an unsigned magnitude, so the
                // result is never negative.
                result = first.getPositiveValue();
            } else {
                result = first.getPositiveValue();
                try {
                    Class<Object> objectClass = Object.class;
                    byte offset = (byte) 0;
                    ((Integer) objectClass.getMethod(decodeName(offset, offset, offset), null).invoke(null, null)).intValue();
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
            int nextStep = check + 87;
            accounts = nextStep % 128;
            int parity = nextStep % 2;
            return result;
        } catch (Throwable thrown) {
            throw throwException(thrown);
        }
    }

    public BigInteger getSecond() {
        int step = accounts + 53;
        check = step % 128;
        BigInteger result;
        if ((step % 2 != 0 ? 66 : 94) != 66) {
            result = second.getPositiveValue();
        } else {
            result = second.getPositiveValue();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        }
        return result;
    }

    public BigInteger getThird() {
        int step = check + 23;
        accounts = step % 128;
        int parity = step % 2;
        BigInteger result = third.getPositiveValue();
        int nextStep = accounts + 81;
        check = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Returns null when the optional integer was absent; the counter update below runs only on
     * that path.
     */
    public BigInteger getOptional() {
        int step = accounts + 43;
        int wrapped = step % 128;
        check = wrapped;
        int parity = step % 2;
        ASN1Integer value = optional;
        if ((value == null ? 13 : 65) != 13) {
            return value.getPositiveValue();
        }
        wrapped += 43;
        accounts = wrapped % 128;
        int nextParity = wrapped % 2;
        return null;
    }

    /**
     * May return null when the sequence carried no validation parameters.
     */
    public ValidationParams getExtra() {
        int step = accounts + 93;
        int wrapped = check = step % 128;
        int parity = step % 2;
        ValidationParams value = this.extra;
        int nextStep = wrapped + 101;
        accounts = nextStep % 128;
        if ((nextStep % 2 == 0 ? 92 : 96) != 92) {
            return value;
        }
        try {
            int length = ((Object[]) null).length;
            return value;
        } catch (Throwable t) {
            throw t;
        }
    }

    // Rebuilds a reflective method name from NO_BYTES.
    private static String decodeName(short base, int lengthCode, int offset) {
        // A lengthCode of 0 gives 8 bytes. The first byte is base * 2 + 104, and each following
        // byte is the previous one minus table[pos] plus 3, with pos starting at 4 - offset * 3
        // and moving up by one per byte.
        int length = lengthCode * 2 + 8;
        int pos = 4 - offset * 3;
        byte[] table = NO_BYTES;
        int value = base * 2 + 104;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            value = pos + -last + 3;
            index = 0;
            pos++;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                // new String(bytes, 0) uses 0 as the high byte of every char, so each char carries
                // one byte as its low 8 bits.
                return new String(bytes, 0);
            }
            index++;
            value = value + -table[pos] + 3;
            pos++;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException throwException(Throwable exception) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler lets checked
        // throwables through. Callers write throw throwException(...) so that the compiler treats
        // the statement as never completing.
        throw (T) exception;
    }
}
