/*
 * Defines a BouncyCastle binary-field elliptic curve over GF(2^193) built on the library's SecT193
 * element and point classes. The constructor sets the trinomial field through the superclass and
 * then decrypts hex strings for a, b and the order with decryptString. The index used for b comes
 * from a reflective static method called with one String argument, and decodeBytes rebuilds that
 * method's class and method names from the shared table. loadTable must run in the static
 * initializer before construction, because decodeBytes reads table and the constructor reads seed.
 * Each override updates one or both of two static counters, kept modulo 128 and shared by every
 * instance.
 */
package util.bjc;

import android.view.View;
import android.view.ViewConfiguration;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.custom.sec.SecT193FieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT193R1Point;

public class ap extends ECCurve.AbstractF2m {
    /**
     * Filled by loadTable before any instance exists; decodeBytes walks it as a list of deltas.
     */
    public static byte[] table = null;
    /**
     * loadTable sets this to 159; the constructor keeps only its low three bits, 159 & 7 = 7, as
     * the value seed for the class name.
     */
    public static int seed;
    // Counters that only steer the opaque branches below.
    private static int counterA;
    private static int counterB;
    /**
     * xorKey, xorMask and xorSalt are all folded into every output char of decryptString; with
     * mask and salt set to 0 here, only xorKey changes the result.
     */
    private static char xorKey;
    private static long xorMask;
    private static int xorSalt;
    /**
     * Null coordinates make this the point at infinity in BouncyCastle; getInfinity returns this
     * one instance.
     */
    protected SecT193R1Point m = new SecT193R1Point(this, null, null);

    static {
        seed = 0;
        loadTable();
        counterA = 0;
        counterB = 1;
        xorKey = '\u9629';
        xorMask = 0L;
        xorSalt = 0;
    }

    public ap() {
        // GF(2^193) with reduction polynomial x^193 + x^15 + 1; the two trailing zeros mark a
        // trinomial for the superclass.
        super(193, 15, 0, 0);
        try {
            // MeasureSpec.getMode(0) yields 0, so this decryption adds nothing to keyChars1[2].
            byte[] coefficientBytes = Hex.decode(decryptString("", View.MeasureSpec.getMode(0),
                    "",
                    (char) (ViewConfiguration.getLongPressTimeout() >> 16), "").intern());
            this.a = fromBigInteger(new BigInteger(1, coefficientBytes));
            int intValue;
            try {
                // The single String argument matches the getMethod lookup by String.class; the
                // Integer result plus one becomes the decryption index for b.
                Object[] arguments = {""};
                byte classSeed = (byte) (seed & 7);
                byte[] table = ap.table;
                intValue = (Integer) Class.forName(decodeBytes(classSeed, (byte) -table[7], (byte) -table[20]))
                        .getMethod(decodeBytes((byte) table[7], (byte) -table[6], (byte) table[7]), String.class).invoke(null, arguments);
            } catch (Throwable e) {
                // The invoked method's own exception arrives as the cause and is rethrown; a
                // throwable with no cause propagates as is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            byte[] constantBytes = Hex.decode(decryptString("", intValue + 1,
                    "",
                    (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), "").intern());
            this.b = fromBigInteger(new BigInteger(1, constantBytes));
            byte[] orderBytes = Hex.decode(decryptString("", ViewConfiguration.getJumpTapTimeout() >> 16,
                    "",
                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "").intern());
            this.order = new BigInteger(1, orderBytes);
            // Cofactor 2 and coordinate system 6, which BouncyCastle defines as lambda-projective
            // and which supportsCoordinateSystem accepts.
            this.cofactor = BigInteger.valueOf(2L);
            this.coord = 6;
        } catch (Throwable thrown) {
            // Lets checked exceptions from reflection leave the constructor without a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected ECCurve cloneCurve() {
        // Cloning reruns the whole constructor, including the reflective lookup and every
        // decryption.
        ap copy = new ap();
        int next = counterA + 23;
        counterB = next % 128;
        int parity = next % 2;
        return copy;
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        try {
            int next = counterB + 47;
            int wrapped = next % 128;
            counterA = wrapped;
            int branch = next % 2 != 0 ? 11 : 55;
            int marker = 6;
            if (branch != 55) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
                // System 6 is the only one accepted in both parity branches, matching coord.
                if (coordinateSystem != 6) {
                    return false;
                }
            } else if (coordinateSystem != 6) {
                return false;
            }
            wrapped += 117;
            counterB = wrapped % 128;
            if ((wrapped % 2 == 0 ? 91 : marker) != 91) {
                return true;
            }
            try {
                Class<Object> type = Object.class;
                byte[] table = ap.table;
                ((Integer) type.getMethod(decodeBytes((byte) table[21], (byte) table[26], (byte) table[21]), null).invoke(null, null)).intValue();
                return true;
            } catch (Throwable e) {
                try {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                } catch (Throwable inner) {
                    throw inner;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int getFieldSize() {
        int next = counterA + 59;
        int wrapped = next % 128;
        counterB = wrapped;
        int size = (next % 2 == 0 ? 86 : 50) != 86 ? 193 : 12916;
        wrapped += 121;
        counterA = wrapped % 128;
        int parity = wrapped % 2;
        return size;
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        // The element constructor rejects values that are negative or wider than 193 bits, so
        // coefficients must fit the field.
        SecT193FieldElement element = new SecT193FieldElement(x);
        int next = counterA + 123;
        counterB = next % 128;
        if ((next % 2 == 0 ? 85 : 41) != 41) {
            try {
                int length = ((Object[]) null).length;
                return element;
            } catch (Throwable e) {
                throw e;
            }
        }
        return element;
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, boolean compressed) {
        // Keeps the compression flag on the new point; nothing here checks that the point is on
        // the curve.
        SecT193R1Point point = new SecT193R1Point(this, x, y, compressed);
        int next = counterA + 17;
        counterB = next % 128;
        int parity = next % 2;
        return point;
    }

    @Override
    public ECPoint getInfinity() {
        int next = counterB + 63;
        int wrapped = next % 128;
        counterA = wrapped;
        SecT193R1Point point;
        if ((next % 2 != 0 ? 72 : 90) != 90) {
            point = this.m;
            try {
                int quotient = 82 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            point = this.m;
        }
        wrapped += 13;
        counterB = wrapped % 128;
        int parity = wrapped % 2;
        return point;
    }

    // Decrypts a string with a rolling four-character key state.
    private static String decryptString(String value, int index, String base64KeyCharArray, char plainKey1, String xValue) {
        // Each String argument becomes a char array only when it is non-null; a null value or
        // xValue stays null and makes the clone below throw NullPointerException.
        Object xValueData = xValue;
        Object keyData = base64KeyCharArray;
        Object valueData = value;
        int next = ap.counterA + 85;
        counterB = next % 128;
        if (next % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
            if (xValue != null) {
                xValueData = xValue.toCharArray();
            }
        } else if ((xValue != null ? 0 : 1) == 0) {
            xValueData = xValue.toCharArray();
        }
        char[] valueChars = (char[]) xValueData;
        if (base64KeyCharArray != null) {
            int step = counterB + 95;
            ap.counterA = step % 128;
            int stepParity = step % 2;
            keyData = base64KeyCharArray.toCharArray();
        }
        char[] base64KeyCharArrayChars = (char[]) keyData;
        if ((value != null ? 1 : 0) == 1) {
            int step = ap.counterA + 1;
            counterB = step % 128;
            int stepParity = step % 2;
            valueData = value.toCharArray();
            int after = counterB + 91;
            ap.counterA = after % 128;
            int afterParity = after % 2;
        }
        // Working copies: keysChars starts from value and keyChars1 from xValue, so mixing does
        // not touch the inputs; value needs at least four chars and xValue at least three for the
        // indexing below.
        char[] keysChars = (char[]) ((char[]) valueData).clone();
        char[] keyChars1 = (char[]) valueChars.clone();
        // The first key char is xored with plainKey1 and index is added to keyChars1[2], so the
        // same strings with a different index or plainKey1 give different output.
        keysChars[0] = (char) (plainKey1 ^ keysChars[0]);
        keyChars1[2] += (char) index;
        // The output has one char per char of base64KeyCharArray; an empty input returns an empty
        // string without calling the mixer.
        int size = base64KeyCharArrayChars.length;
        char[] charArray = new char[size];
        int step = counterB + 73;
        ap.counterA = step % 128;
        int stepParity = step % 2;
        for (int position = 0; (position < size ? 0 : 1) != 1; position++) {
            // The mixer runs before each output char with the current position, so at position n
            // the key arrays reflect n + 1 calls.
            util.crypto4.CharMixer.mix(keysChars, keyChars1, position);
            // Position p reads keysChars[(p + 3) % 4], so positions 0, 1, 2 and 3 use slots 3, 0,
            // 1 and 2, and the cycle repeats every four chars.
            charArray[position] = (char) (int) (base64KeyCharArrayChars[position] ^ keysChars[(position + 3) % 4] ^ xorMask ^ xorSalt ^ xorKey);
        }
        return new String(charArray);
    }

    // Rebuilds a string from running deltas stored in the byte table.
    private static String decodeBytes(byte valueSeed, short indexSeed, short lengthSeed) {
        // Seeds 4, 0 and 1 give first value 100, start index 4 and length 13; the length is always
        // five times lengthSeed plus 8.
        int index = indexSeed + 4;
        int value = 104 - valueSeed;
        int length = lengthSeed * 5 + 8;
        byte[] table = ap.table;
        byte[] bytes = new byte[length];
        int position;
        if (table == null) {
            value = length + -index - 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            int nextPosition = position + 1;
            // Deltas are subtracted here: after a value of 100, a table entry of 3 gives 100 - 3 -
            // 2 = 95.
            bytes[position] = (byte) value;
            if (nextPosition == length) {
                // With the hibyte constructor every char keeps a zero high byte, so it lies
                // between 0 and 255.
                return new String(bytes, 0);
            }
            byte delta = table[index];
            position = nextPosition;
            value = value + -delta - 2;
        }
    }

    private static void loadTable() {
        table = new byte[]{};
        seed = 159;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so any throwable, checked or not, is thrown unchanged
        // to the caller.
        throw (T) thrown;
    }
}
