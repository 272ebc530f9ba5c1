/*
 * Defines a binary-field elliptic curve over F(2^113) for BouncyCastle, whose field elements and
 * points are SecT113FieldElement and SecT113R1Point. The constructor fills the inherited a, b and
 * order by decoding three hex strings with decodeText, and two reflective calls made between those
 * steps supply the length argument for the following decodes. Cofactor 2 and lambda-projective
 * coordinates are fixed at the end. Afterwards BouncyCastle uses fromBigInteger, createRawPoint
 * and getInfinity to build elements and points on this curve. Static counters and the decode
 * helpers are shared by every instance.
 */
package util.ecc;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.view.ViewConfiguration;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.custom.sec.SecT113FieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT113R1Point;

import util.crypto4.IntMath;

public class PrimeCurve extends ECCurve.AbstractF2m {

    /**
     * Created once per curve and returned by getInfinity, so callers share one infinity instance.
     */
    protected SecT113R1Point infinity;

    public PrimeCurve() {
        // The superclass takes the field degree and reduction terms, here the trinomial x^113 +
        // x^9 + 1, with the unused terms left 0.
        super(113, 9, 0, 0);

        infinity = new SecT113R1Point(this, null, null);

        try {
            int jtt = ViewConfiguration.getJumpTapTimeout();
            String southness = decodeText(30 - (jtt >> 16), (byte) (AndroidCharacter.getEastAsianWidth('0')
                    + 77), "");

            // Hex text becomes a non-negative BigInteger through the signum-1 constructor, then a
            // field element through fromBigInteger.
            byte[] ra = Hex.decode(southness.intern());
            this.a = fromBigInteger(new BigInteger(1, ra));

            byte selector = (byte) 24;
            byte[] bytes = cipherBytes;
            int firstResult;
            try {
                Object[] args = {0};
                // The integer returned by this static reflective call feeds the length argument of
                // the next decodeText; any exception it raises is unwrapped to its cause and
                // rethrown.
                firstResult = (Integer) Class.forName(decodeName(selector, bytes[46], bytes[2]))
                        .getMethod(decodeName(bytes[2], bytes[36], bytes[16]), int.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            long gakt = ViewConfiguration.getGlobalActionKeyTimeout();
            String eastHorizontalRank = decodeText((firstResult + 20 >> 6) + 30, (byte) (7 - (gakt < 0L ? -1 : gakt == 0L ? 0 : 1)), "");

            byte[] rb = Hex.decode(eastHorizontalRank.intern());
            this.b = fromBigInteger(new BigInteger(1, rb));

            int secondResult;
            try {
                secondResult = (Integer) Class.forName(decodeName(selector, bytes[46], bytes[2]))
                        .getMethod(decodeName((byte) (bytes[6] + 1), bytes[2], bytes[36]), (Class<?>[]) null)
                        .invoke(null, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            long ctm = SystemClock.currentThreadTimeMillis();
            String eastern = decodeText((secondResult >> 22) + 30, (byte) (123 - (ctm < -1L ? -1 : ctm == -1L ? 0 : 1)), "");

            byte[] Order = Hex.decode(eastern.intern());
            this.order = new BigInteger(1, Order);

            // Cofactor 2: the group order is twice the order stored above.
            this.cofactor = BigInteger.valueOf(2L);

            // Coordinate system 6 is BouncyCastle's lambda-projective form, the one value
            // supportsCoordinateSystem accepts.
            this.coord = 6;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    protected ECCurve cloneCurve() {
        // A clone is a new instance, so the constructor's decoding runs again for each copy.
        PrimeCurve copy = new PrimeCurve();
        int next = seed + 3;
        cursor = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
            return copy;
        }
        return copy;
    }

    @Override
    public boolean supportsCoordinateSystem(int c) {
        try {
            int next = seed + 19;
            cursor = next % 128;
            if (next % 2 != 0) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] bytes = cipherBytes;
                    ((Integer) objectClass.getMethod(decodeName(bytes[47], bytes[31], bytes[47]), (Class<?>[]) null)
                            .invoke(null, (Object[]) null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Only coordinate system 6 is reported as supported; every other value returns
                // false.
                if (c == 6) {
                    return true;
                }
            } else if (c == 6) {
                return true;
            }
            int following = seed + 27;
            cursor = following % 128;
            if (following % 2 != 0) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] bytes = cipherBytes;
                    ((Integer) objectClass.getMethod(decodeName(bytes[47], bytes[31], bytes[47]), (Class<?>[]) null)
                            .invoke(null, (Object[]) null)).intValue();
                    return false;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return false;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public int getFieldSize() {
        try {
            int localSeed = seed;
            int next = localSeed + 95;
            cursor = next % 128;
            int size;
            if (next % 2 == 0) {
                size = 113;
            } else {
                size = 57;
            }
            localSeed += 95;
            cursor = localSeed % 128;
            if (localSeed % 2 != 0) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] bytes = cipherBytes;
                    ((Integer) objectClass.getMethod(decodeName(bytes[47], bytes[31], bytes[47]), (Class<?>[]) null)
                            .invoke(null, (Object[]) null)).intValue();
                    return size;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return size;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        // Elements are always SecT113FieldElement, the representation that SecT113R1Point
        // arithmetic expects.
        SecT113FieldElement z = new SecT113FieldElement(x);
        int next = seed + 23;
        cursor = next % 128;
        if (next % 2 == 0) {
            return z;
        }
        int quotient = 55 / 0;
        return z;
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, boolean withZ) {

        // withZ is passed through so the point can be built with or without Z coordinates.
        SecT113R1Point digitized = new SecT113R1Point(this, x, y, withZ);
        int next = seed + 65;
        cursor = next % 128;
        int parity = next % 2;
        return digitized;
    }

    @Override
    public ECPoint getInfinity() {
        int next = seed + 45;
        int current = cursor = next % 128;
        int parity = next % 2;
        SecT113R1Point point = this.infinity;
        int following = current + 95;
        seed = following % 128;
        int parity2 = following % 2;
        return point;
    }

	private static char alphabet[];
	/**
	 * shift is the width of the square grid decodeText reads alphabet through; seed and cursor are
	 * counters kept modulo 128.
	 */
	private static char shift = 4;
	private static int seed = 1;
	private static int cursor = 0;

	// Decodes a string by swapping character pairs through the alphabet table.
	private static String decodeText(int length, byte durchschreiben, String jenken) {
		char[] öbig = null;
		int localSeed = seed;
		int next = localSeed + 19;
		cursor = next % 128;
		int parity = next % 2;
		// Input chars are processed in pairs; with an odd count the last char is first set alone
		// by subtracting durchschreiben.
		if (jenken != null) {
			localSeed += 41;
			cursor = localSeed % 128;
			int parity2 = localSeed % 2;
			öbig = jenken.toCharArray();
		}
		char[] vagina = alphabet;
		char öffnen = shift;
		char[] genügen = new char[length];
		if (length % 2 != 0) {
			length--;
			genügen[length] = (char) (öbig[length] - durchschreiben);
		}
		if (length > 1) {
			for (int n = 0; n < length; n += 2) {
				char first = öbig[n];
				int partner = n + 1;
				char second = öbig[partner];
				// Distinct pair members are located as row and column of a grid of width shift via
				// IntMath.divide and remainder.
				if (first != second) {
					int row1 = IntMath.divide(first, öffnen);
					int column1 = IntMath.remainder(first, öffnen);
					int row2 = IntMath.divide(second, öffnen);
					int column2 = IntMath.remainder(second, öffnen);
					// Same column: each char is replaced by the entry at the previous row in that
					// column.
					if (column1 == column2) {
						int step = seed + 113;
						cursor = step % 128;
						int parity3 = step % 2;
						int shiftedRow1 = IntMath.previousIndex(row1, öffnen);
						int shiftedRow2 = IntMath.previousIndex(row2, öffnen);
						int index1 = IntMath.multiplyAdd(shiftedRow1, column1, öffnen);
						int index2 = IntMath.multiplyAdd(shiftedRow2, column2, öffnen);
						genügen[n] = vagina[index1];
						genügen[partner] = vagina[index2];
					} else if (row1 == row2) {
						int shiftedColumn1 = IntMath.previousIndex(column1, öffnen);
						int shiftedColumn2 = IntMath.previousIndex(column2, öffnen);
						int index1 = IntMath.multiplyAdd(row1, shiftedColumn1, öffnen);
						int index2 = IntMath.multiplyAdd(row2, shiftedColumn2, öffnen);
						genügen[n] = vagina[index1];
						genügen[partner] = vagina[index2];
					} else {
						int index1 = IntMath.multiplyAdd(row1, column2, öffnen);
						int index2 = IntMath.multiplyAdd(row2, column1, öffnen);
						genügen[n] = vagina[index1];
						genügen[partner] = vagina[index2];
					}
				} else {
					int step = seed + 111;
					cursor = step % 128;
					int parity3 = step % 2;
					genügen[n] = (char) (first - durchschreiben);
					genügen[partner] = (char) (second - durchschreiben);
				}
			}
		}
		return new String(genügen);
	}

	public static byte[] cipherBytes = null;
	public static int limit = 0;

	// Builds a string from running byte offsets in the cipher table.
	private static String decodeName(short paragraph, int erschöpfen, short naturgetreu) {
		// Output length is erschöpfen + 5 and reading starts at index 32 - paragraph; each later
		// byte is the previous plus the next table entry minus 2, and the String constructor with
		// high byte 0 maps bytes to chars 0..255.
		byte[] coyly = cipherBytes;
		int theURL = 31 - paragraph;
		int temporalRange = erschöpfen + 5;
		int sympathize = naturgetreu + 97;

		byte[] chewy = new byte[temporalRange];
		int bereqnen = temporalRange - 1;
		int picky = 0;
		if(coyly == null) {
			sympathize = bereqnen + theURL - 2;
		}
		while(true) {
			theURL++;
			chewy[picky] = (byte)(sympathize);
			if(picky == bereqnen) {
				return new String(chewy, 0);
			}
			sympathize = coyly[theURL] + sympathize - 2;
			picky++;
		}
	}

	static {
		// Static initializer filling the lookup tables that decodeText and decodeName read.
		cipherBytes = new byte[]{ };
		limit = 134;
		alphabet = new char[]{ };
	}

    /**
     * Rethrows any Throwable unchanged without declaring it; the return type only lets callers
     * write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
