/*
 * Defines a BouncyCastle binary-field elliptic curve over GF(2^163) that uses the library's
 * SecT163 element and point classes. The constructor sets the reduction polynomial through the
 * superclass. It then fills the coefficients a and b and the group order from hex strings that
 * decodeChars rebuilds at run time. decodeBytes supplies a class and method name for a reflective
 * integer lookup, and that integer sizes the first string. loadTable must run in the static
 * initializer before any instance is built, because both decoders read the shared static table,
 * seed, key array and mask. Each override also updates one or both of two static counters, kept
 * modulo 128 and shared by all instances.
 */
package util.bjc;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.custom.sec.SecT163FieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT163R1Point;

public class ao extends ECCurve.AbstractF2m {
    /**
     * Filled by loadTable in the static initializer before any constructor runs; decodeBytes reads
     * successive entries from it as deltas.
     */
    public static byte[] table = null;
    /**
     * loadTable sets this to 217; the constructor masks it with 0x37 to derive the seeds for the
     * class-name lookup.
     */
    public static int seed;
    // Counters that only steer the opaque branches below.
    private static int cursor;
    private static int counter;
    /**
     * Source characters for decodeChars, read from the given offset for count positions.
     */
    private static char[] keyChars;
    /**
     * Multiplied by the character position in decodeChars, so each position gets a different mask;
     * the cast to char keeps only the low 16 bits of the xor.
     */
    private static long keyMask;
    /**
     * Built with null coordinates, which BouncyCastle treats as the point at infinity; getInfinity
     * hands back this one instance instead of making a new one per call.
     */
    protected SecT163R1Point m = new SecT163R1Point(this, null, null);

    static {
        seed = 0;
        loadTable();
        cursor = 0;
        counter = 1;
        keyChars = new char[]{};
        keyMask = 7530065022987133231L;
    }

    public ao() {
        // GF(2^163) with reduction polynomial x^163 + x^7 + x^6 + x^3 + 1; the superclass needs
        // this before fromBigInteger can create elements.
        super(163, 3, 6, 7);
        try {
            char key = (char) TextUtils.getTrimmedLength("");
            int intValue;
            try {
                // With seed 217, 217 & 0x37 = 17 and the length seed becomes 13, so decodeBytes
                // starts at index 24 - 17 = 7 and emits 13 + 5 = 18 characters.
                byte classSeed = (byte) (seed & 0x37);
                byte lengthSeed = (byte) (classSeed - 4);
                Class<?> target = Class.forName(decodeBytes(classSeed, lengthSeed, (byte) (lengthSeed - 1)));
                byte[] table = ao.table;
                byte methodSeed = (byte) (table[26] + 1);
                byte methodLength = (byte) (table[3] + 1);
                // Invokes a static no-argument method on the named class and unboxes its result as
                // an Integer; a null or non-Integer return throws here.
                intValue = (Integer) target.getMethod(decodeBytes(methodSeed, methodLength, (byte) methodLength), null).invoke(null, null);
            } catch (Throwable e) {
                // Reflection wraps the callee's own exception as the cause, so the cause is
                // rethrown; without a cause the original throwable propagates.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The reflective result shifted right by 22 bits is subtracted from 42 to give the
            // number of hex characters; 42 hex characters decode to 21 bytes, which holds 163
            // bits.
            byte[] coefficientBytes = Hex.decode(decodeChars(key, 42 - (intValue >> 22), TextUtils.getOffsetBefore("", 0)).intern());
            // The bytes are read as an unsigned big-endian number, so a leading byte above 0x7f
            // does not make the coefficient negative.
            this.a = fromBigInteger(new BigInteger(1, coefficientBytes));
            byte[] constantBytes = Hex.decode(decodeChars((char) (ImageFormat.getBitsPerPixel(0) + 43452),
                    42 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 41 - TextUtils.lastIndexOf("", '0', 0))
                    .intern());
            this.b = fromBigInteger(new BigInteger(1, constantBytes));
            byte[] orderBytes = Hex.decode(decodeChars((char) (ViewConfiguration.getScrollBarSize() >> 8),
                    42 - ExpandableListView.getPackedPositionType(0L), 84 - TextUtils.getOffsetAfter("", 0)).intern());
            this.order = new BigInteger(1, orderBytes);
            // Cofactor 2 with coordinate system 6, which BouncyCastle defines as
            // lambda-projective; supportsCoordinateSystem accepts exactly this value.
            this.cofactor = BigInteger.valueOf(2L);
            this.coord = 6;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions from reflection leave a constructor that
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected ECCurve cloneCurve() {
        // A clone is a full fresh construction, so it repeats the reflective lookup and string
        // decoding instead of copying a, b and order.
        ao copy = new ao();
        int next = cursor + 71;
        counter = next % 128;
        int parity = next % 2;
        return copy;
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        int current = ao.counter;
        int next = current + 41;
        cursor = next % 128;
        int parity = next % 2;
        // Only system 6 is reported as supported, matching the coord value set in the constructor.
        if (coordinateSystem != 6) {
            return false;
        }
        current += 111;
        cursor = current % 128;
        int remainder = current % 2;
        return true;
    }

    @Override
    public int getFieldSize() {
        int next = counter + 109;
        cursor = next % 128;
        return (next % 2 != 0 ? 0 : 1) != 1 ? 16599 : 163;
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        // The element constructor rejects values that are negative or wider than 163 bits, so
        // every coefficient passed through here must fit the field.
        SecT163FieldElement element = new SecT163FieldElement(x);
        int next = counter + 125;
        cursor = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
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
        // Wraps the coordinates in the curve's point type and keeps the compression flag for later
        // encoding; nothing here checks that the point lies on the curve.
        SecT163R1Point point = new SecT163R1Point(this, x, y, compressed);
        int next = counter + 119;
        cursor = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            return point;
        }
        try {
            int length = ((Object[]) null).length;
            return point;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public ECPoint getInfinity() {
        try {
            int next = cursor + 7;
            counter = next % 128;
            SecT163R1Point point;
            if ((next % 2 == 0 ? 68 : 58) != 68) {
                point = this.m;
            } else {
                point = this.m;
                try {
                    Class<Object> type = Object.class;
                    byte[] table = ao.table;
                    ((Integer) type.getMethod(decodeBytes((byte) (table[3] + 1), (byte) table[31], (byte) -table[25]), null).invoke(null, null))
                            .intValue();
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
            }
            int after = cursor + 119;
            counter = after % 128;
            int parity = after % 2;
            return point;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rebuilds a string by xoring a slice of the key table with a position-dependent mask.
    private static String decodeChars(char key, int count, int offset) {
        int next = ao.counter + 119;
        cursor = next % 128;
        int parity = next % 2;
        // Each output char is keyChars[offset + index] xor index * keyMask xor key, cut to 16
        // bits; at index 0 the mask term is 0, so the first char is the key char xor key alone.
        char[] chars = new char[count];
        for (int index = 0; (index < count ? 1 : 0) != 0; index++) {
            int step = ao.counter + 111;
            cursor = step % 128;
            int stepParity = step % 2;
            chars[index] = (char) (int) (keyChars[offset + index] ^ index * keyMask ^ key);
        }
        String result = new String(chars);
        int after = cursor + 95;
        ao.counter = after % 128;
        if ((after % 2 == 0 ? 47 : 89) != 89) {
            try {
                int length = ((Object[]) null).length;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    // Rebuilds a string from running deltas stored in the byte table.
    private static String decodeBytes(short indexSeed, byte lengthSeed, short valueSeed) {
        // The start index, output length and first value come from the three seeds: seeds 7, 0 and
        // 9 give index 17, length 5 and first value 100.
        int index = 24 - indexSeed;
        int length = lengthSeed + 5;
        int value = 109 - valueSeed;
        byte[] table = ao.table;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value = index + value - 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            // The first byte written is the seed value itself; each later byte adds the next table
            // entry and subtracts 2, so a delta of 5 after 100 yields 103.
            bytes[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor puts 0 in the high byte of each char, so every character
                // is in the range 0 to 255.
                return new String(bytes, 0);
            }
            byte delta = table[index];
            position++;
            value = value + delta - 2;
        }
    }

    private static void loadTable() {
        table = new byte[]{};
        seed = 217;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
