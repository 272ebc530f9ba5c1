/*
 * Defines a binary-field elliptic curve over GF(2^233) for BouncyCastle, with a = 0, b = 1,
 * cofactor 4 and points of type SecT233K1Point. The constructor sets up the field and caches a
 * point at infinity. It then builds the group order from text that decodeChars assembles and
 * TextCodec turns into bytes. decodeChars and decodeName both read the static tables, and
 * reflective calls resolve a class and method whose names decodeName builds. Field elements come
 * from Sect233FieldElement, only coordinate system 6 is accepted to match the one the constructor
 * selects, and any failure is rethrown unchanged through rethrowUnchecked.
 */
package util.ecc;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.math.BigInteger;

import util.codec4.TextCodec;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecT233K1Point;

public class Sect233Curve extends ECCurve.AbstractF2m
{

    /**
     * Shared point at infinity created once per curve and returned by getInfinity; its null
     * coordinates are what mark it as infinity in BouncyCastle.
     */
    protected SecT233K1Point infinity;
    public static final byte[] nameTable = new byte[]{};
    public static final int dataOffset = dataOffset();
    private static short shortTable[];
    private static int firstCharOffset = -1584839657;
    private static int tableOffset = -2082117735;
    private static byte encodedData[] = new byte[]{};
    private static int charShift = 82;


    public Sect233Curve(){
        // Field degree 233 with the single reduction exponent 74, so the reduction polynomial is
        // the trinomial x^233 + x^74 + 1.
        super(233, 74, 0, 0);
        
        infinity = new SecT233K1Point(this, null, null);
        try {
            // a = 0 and b = 1 go through fromBigInteger, so both are stored as Sect233FieldElement
            // instances.
            this.a = fromBigInteger(BigInteger.valueOf(0L));
            this.b = fromBigInteger(BigInteger.valueOf(1L));
            // Color.blue(0) is 0, so lengthShift is -24; decodeChars adds charShift 82 to it,
            // giving a string length of 58.
            int lengthShift = Color.blue(0) - 24;
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            // The key byte is 57 minus the sign (-1, 0 or 1) of the packed position.
            byte key = (byte) (57 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
            int intValue;
            try {
                Object[] args = {0};
                byte[] table = Sect233Curve.nameTable;
                // Loads a class and looks up a static method taking one int, both named by
                // decodeName, then invokes it with 0; the Integer result feeds the start index
                // below.
                intValue = (Integer) Class.forName(decodeName((byte) (table[43] + 1), (byte) -table[7], (byte) table[31]))
                        .getMethod(decodeName((byte) -table[49], (byte) table[37], (byte) table[7]), int.class).invoke(null, args);
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown by the invoked method, so the cause is
                // rethrown when present to surface the original failure rather than the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The large constant added to the start index is cancelled by tableOffset inside
            // decodeChars, so only (intValue + 20) >> 6 and the string length decide where reading
            // begins.
            byte[] orderBytes = TextCodec.fromText(decodeChars(lengthShift, key, (intValue + 20 >> 6) + 2082117735,
                    (short) (62 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
                    1584839713 - KeyEvent.getDeadChar(0, 0)).intern());
            // Signum 1 treats the bytes as an unsigned magnitude, so the order stays positive even
            // when the first byte has its high bit set.
            this.order = new BigInteger(1, orderBytes);
            this.cofactor = BigInteger.valueOf(4L);
            // Coordinate system 6 is BouncyCastle's lambda-projective form;
            // supportsCoordinateSystem accepts only this value.
            this.coord = 6;
        } catch (Throwable undeclared) {
            // rethrowUnchecked throws checked exceptions as they are, which a constructor could
            // not otherwise do without declaring them.
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    protected ECCurve cloneCurve()
    {
            // A clone is a freshly built curve, so it re-runs all of the constructor's decoding
            // and reflective setup.
            return new Sect233Curve();
    }

    @Override
    public boolean supportsCoordinateSystem(int coord)
    {
            if(coord != 6)
            {
                return false;
            }
            return true;
    }

    @Override
    public int getFieldSize()
    {
            return 233;
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x)
    {
            // Accepts only values from 0 up to 233 bits; Sect233FieldElement throws
            // IllegalArgumentException otherwise.
            return new Sect233FieldElement(x);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, boolean withCompression)
    {
            return new SecT233K1Point(this, x, y, withCompression);
    }

    @Override
    public ECPoint getInfinity()
    {
            return infinity;
    }

    private static int dataOffset() {
    	// Static initialisation of dataOffset calls this, so that field always holds 0xA5.
    	return 0xA5;
	} 

    // Builds a string from a start character and running deltas read backwards from the encoded tables.
    private static String decodeChars(int lengthShift, byte key, int start, short add, int firstChar) {
        // The length is lengthShift + charShift unless that sum is -1, in which case it is read
        // from encodedData, or from shortTable when encodedData is null.
        try {
            StringBuilder builder = new StringBuilder();
            int shift = Sect233Curve.charShift;
            int length = lengthShift + shift;
            boolean fromTable = length == -1;
            if (fromTable) {
                byte[] bytes = Sect233Curve.encodedData;
                if (bytes != null) {
                    length = (byte) (bytes[tableOffset + start] + shift);
                } else {
                    length = (short) (Sect233Curve.shortTable[tableOffset + start] + shift);
                }
            }
            if (length > 0) {
                // Reading starts at the last character's entry and walks backwards; a length taken
                // from the table adds 1 so the length entry itself is never read as a character.
                int pos = start + length - 2 + tableOffset + (fromTable ? 1 : 0);
                // The first character comes directly from firstChar plus firstCharOffset, and
                // every later one adds a decoded delta to the previous character.
                char c = (char) (firstChar + firstCharOffset);
                builder.append(c);
                for (int n = 1; n < length; n++) {
                    byte[] bytes = Sect233Curve.encodedData;
                    if (bytes != null) {
                        // Each delta is the table entry plus add, truncated to a byte and then
                        // XORed with key; the char addition wraps modulo 65536.
                        c += (byte) (bytes[pos] + add) ^ key;
                    } else {
                        c += (short) (Sect233Curve.shortTable[pos] + add) ^ key;
                    }
                    pos--;
                    builder.append(c);
                }
            }
            try {
                byte[] table = Sect233Curve.nameTable;
                byte keyByte = (byte) table[31];
                // Calls a no-argument Object method, whose name decodeName builds, on the builder
                // and returns its result as the decoded string.
                return (String) Object.class.getMethod(decodeName(keyByte, (byte) (keyByte | 0x17), (byte) table[17]))
                        .invoke(builder);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Builds an ASCII name by subtracting successive bytes of the name table.
    private static String decodeName(int base, short index, byte lengthKey) {
        // With base 0 the first byte is 116; each later byte subtracts table[pos] + 2 from the
        // previous one, and the first table entry read is at index + 5.
        int value = 116 - base;
        byte[] table = Sect233Curve.nameTable;
        // The name length is 18 - lengthKey, so lengthKey 10 gives 8 bytes.
        int length = 18 - lengthKey;
        int pos = index + 4;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int n;
        if (table == null) {
            value = value + -last - 2;
            n = 0;
        } else {
            n = 0;
        }
        while (true) {
            bytes[n] = (byte) value;
            pos++;
            if (n == last) {
                // String(byte[], int) with high byte 0 maps each byte to the char with that low
                // byte.
                return new String(bytes, 0);
            }
            n++;
            value = value + -table[pos] - 2;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		// The cast to T is erased, so t is thrown as-is without wrapping; the RuntimeException
		// return type only lets callers write throw before the call.
		throw (T)t;
	}


}
