/*
 * Defines a prime-field elliptic curve whose modulus, coefficients a and b and group order are
 * parsed from hex strings returned by decodeChars, with cofactor 1 and coordinate system 2. The
 * static block must run initTables, then reset the counters, then initKeys, before the modulus is
 * computed, because decodeChars reads the table, offset and flags that those calls set. Field
 * elements are wrapped as DhFieldElement and points as AmountHolder, and infinity is one cached
 * AmountHolder per curve. Nearly every method advances the shared static counters stateA and
 * stateB modulo 128, and their parity picks between branches.
 */
package util.ecc;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Hex;

public class DhGroupParams extends ECCurve.AbstractFp {

    /**
     * Set to 235 by initTables during static initialization.
     */
    public static int sentinel = 0;
    private static int stateA;
    private static int stateB;
    public static byte[] keyBytes = null;
    private static char[] charTable;
    private static int charOffset;
    private static boolean useTableFlag;
    private static boolean useDirectTable;
    public static final BigInteger modulus;
    /**
     * Built with null coordinates when the instance is created and returned by getInfinity, so
     * every call on one curve returns the same object.
     */
    protected AmountHolder cachedNode = new AmountHolder(this, null, null);

    public DhGroupParams(){
        super(modulus);
        // Each coefficient is read as an unsigned big-endian number, since the BigInteger sign
        // argument is 1, and then reduced to a field element through fromBigInteger.
        this.a = fromBigInteger(new BigInteger(1, Hex.decode(decodeChars(null, null, "", 127 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())));
        this.b = fromBigInteger(new BigInteger(1, Hex.decode(decodeChars(null, null, "", 127 - ExpandableListView.getPackedPositionGroup(0L)).intern())));
        this.order = new BigInteger(1, Hex.decode(decodeChars(null, null, "", (KeyEvent.getMaxKeyCode() >> 16) + 127).intern()));
        this.cofactor = BigInteger.valueOf(1L);
        this.coord = 2;
    }

    @Override
    protected ECCurve cloneCurve() {
        // A clone decodes all curve parameters again instead of copying fields from this curve.
        DhGroupParams curve = new DhGroupParams();
        int mod = stateA + 27;
        stateB = mod % 128;
        int parity = mod % 2;
        return curve;
    }

    @Override
    public boolean supportsCoordinateSystem(int i) {
        int mod = stateB + 111;
        int next = mod % 128;
        stateA = next;
        if (mod % 2 == 0) {
            // Only coordinate system 2, the value stored in coord, is reported as supported.
            if (i == 2) {
                return true;
            }
        } else {
            int length = ((Object[]) null).length;
            if (i == 2) {
                return true;
            }
        }
        next += 123;
        stateB = next % 128;
        if (next % 2 != 0) {
            return false;
        }
        int length = ((Object[]) null).length;
        return false;
    }

	@Override
	public int getFieldSize() {
		try {
			int mod = stateB + 11;
			stateA = mod % 128;
			int parity = mod % 2;
			// The field size is the bit length of the modulus.
			int bitLength = modulus.bitLength();
			int mod2 = stateA + 109;
			stateB = mod2 % 128;
			if (mod2 % 2 != 0) {
				return bitLength;
			}
			// On this branch a method found by reflection on Object, under a name from
			// decodeString, runs first; if it fails, the underlying cause is unwrapped and
			// rethrown without being declared.
			try {
				((Integer) Object.class.getMethod(decodeString((byte) 0, (byte) (0 - 1), (byte) ((0 - 1) + 1)), new Class[0]).invoke(null, new Object[0])).intValue();
				return bitLength;
			} catch (Throwable th) {
				Throwable cause = th.getCause();
				if (cause != null) {
					throw cause;
				}
				throw th;
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

    @Override
    public ECFieldElement fromBigInteger(BigInteger bigInteger) {
        // fromBigInteger and createRawPoint add no checks and pass their arguments straight to the
        // element and point constructors.
        DhFieldElement ecFieldElement = new DhFieldElement(bigInteger);
        int mod = stateB + 119;
        stateA = mod % 128;
        if (mod % 2 == 0) {
        }
        return ecFieldElement;
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement ecFieldElement, ECFieldElement ecFieldElement2, boolean z) {
        AmountHolder amountHolder = new AmountHolder(this, ecFieldElement, ecFieldElement2, z);
        int mod = stateB + 83;
        stateA = mod % 128;
        if (mod % 2 == 0) {
        }
        return amountHolder;
    }

    @Override
    public ECPoint getInfinity() {
        try {
            int i = stateA + 73;
            stateB = i % 128;
            AmountHolder amountHolder;
            if (i % 2 != 0) {
                amountHolder = this.cachedNode;
            } else {
                amountHolder = this.cachedNode;
                try {
                    ((Integer) Object.class.getMethod(decodeString((byte) 0, (byte) (0 - 1), (byte) ((0 - 1) + 1)), new Class[0]).invoke(null, new Object[0])).intValue();
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            return amountHolder;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

	// Decodes an obfuscated string by mapping each input unit, in reverse order, through the character table.
	private static String decodeChars(int[] codes, String keyStr, String encodedStr, int shift) {
		try {
			byte[] bytes = null;
			if (encodedStr != null) {
				int mod = stateB + 57;
				stateA = mod % 128;
				int parity = mod % 2;
				bytes = encodedStr.getBytes("");
			}
			char[] charArray = keyStr != null ? keyStr.toCharArray() : null;
			char[] table = DhGroupParams.charTable;
			int offset = DhGroupParams.charOffset;
			int i = 0;
			// initKeys sets both flags true, so the encodedStr byte path is the one taken after
			// static setup. Every path walks its input from the end, so output order is reversed,
			// and maps each unit through charTable, adjusted by shift, then subtracts charOffset.
			if (!useTableFlag) {
				if (!useDirectTable) {
					int length = codes.length;
					char[] result = new char[length];
					for (; i < length; i++) {
						result[i] = (char) (table[codes[length - 1 - i] - shift] - offset);
					}
					return new String(result);
				}
				int length = charArray.length;
				char[] result = new char[length];
				for (; i < length; i++) {
					int mod = stateA + 93;
					stateB = mod % 128;
					int parity = mod % 2;
					result[i] = (char) (table[charArray[length - 1 - i] - shift] - offset);
				}
				return new String(result);
			}
			int mod = stateB + 119;
			stateA = mod % 128;
			int parity = mod % 2;
			int length = bytes.length;
			char[] result = new char[length];
			while (i < length) {
				int step = stateA + 45;
				stateB = step % 128;
				if (step % 2 == 0) {
					result[i] = (char) (table[bytes[(length << 1) % i] % shift] >> offset);
					i += 71;
					continue;
				}
				result[i] = (char) (table[bytes[length - 1 - i] + shift] - offset);
				i++;
			}
			String decoded = new String(result);
			int mod2 = stateA + 13;
			stateB = mod2 % 128;
			if (mod2 % 2 == 0) {
				int nullLength = ((Object[]) null).length;
				return decoded;
			}
			return decoded;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Builds a string byte by byte, each step adjusted by the next entry of keyBytes.
	private static String decodeString(byte start, byte keyIndex, short size) {
		// With the arguments used in this class (0, -1, 0), value starts at 104, length is 8, and
		// index starts at 3, so the first key entry read is keyBytes[4].
		int value = start * 3 + 104;
		int length = size * 4 + 8;
		int index = keyIndex + 4;
		byte[] key = keyBytes;
		byte[] result = new byte[length];
		int last = length - 1;
		int pos;
		if (key == null) {
			value = last + -index + 3;
			pos = 0;
		} else {
			pos = 0;
		}
		while (true) {
			// Each byte after the first equals the previous one minus the next key entry plus 3;
			// for example 104 followed by a key entry of 5 gives 102.
			result[pos] = (byte) value;
			index++;
			if (pos == last) {
				// The high-byte constructor yields one char per byte, equal to the byte masked to
				// 0 to 255.
				return new String(result, 0);
			}
			byte delta = key[index];
			pos++;
			value = value + -delta + 3;
		}
	}
	
	private static void initTables() {
		keyBytes = new byte[] { };
		sentinel = 235;
	}
	
	static void initKeys() {
		// The decodeChars byte path subtracts charOffset from every looked-up table entry.
		charOffset = 219;
		useDirectTable = true;
		useTableFlag = true;
		charTable = new char[] { };
	}

	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to the type parameter T is erased, so a checked throwable passes
		// through callers that declare nothing; the RuntimeException return type only lets callers
		// write throw rethrow(...).
		throw (T) thrown;
	}
	
	static {
		initTables();
		// The counters are reset after initTables and before any decoding, so decodeChars begins
		// from known values, 0 and 1.
		stateA = 0;
		stateB = 1;
		initKeys();
		modulus = new BigInteger(1, Hex.decode(decodeChars(null, null, "", 127 - TextUtils.indexOf("", "", 0)).intern()));
		int mod = stateA + 125;
		stateB = mod % 128;
		if (mod % 2 == 0) {
			int quotient = 75 / 0;
		}
	}
}
