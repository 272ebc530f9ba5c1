/*
 * Implements a 409-bit field element that keeps its bits in 64-bit words and hands all arithmetic
 * to Sect409Math, wrapping each freshly allocated result array in a new instance. The two combined
 * products add both products into one 13-word buffer and reduce once. Almost every method also
 * steps the static counters tickA and tickB, which all instances and threads share, and on some
 * paths their parity decides whether an extra reflective call runs. The static initializer has to
 * fill table before decodeString or decodeMessage runs, because both read it.
 */
package util.ecc;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.math.BigInteger;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat448;

public class Sect409FieldElement extends ECFieldElement {
	
    /**
     * Bits of the element in 64-bit words, with bit 0 in the low bit of values[0] as testBitZero
     * reads it; the protected constructor stores the caller's array itself, so later writes to
     * that array change this element.
     */
    protected long[] values;

	// Fills the table that decodeString reads from.
	private static void initTables() {
		// A 47-byte table that decodeString walks by position; its entries are steps, not
		// characters.
		byte[] bytes = new byte[47];
		bytes[0] = (byte) 115;
		bytes[1] = (byte) 122;
		bytes[2] = (byte) 83;
		bytes[3] = (byte) 7;
		bytes[4] = (byte) 15;
		bytes[5] = (byte) -8;
		bytes[6] = (byte) 16;
		bytes[7] = (byte) -1;
		bytes[8] = (byte) -4;
		bytes[9] = (byte) -3;
		bytes[10] = (byte) -52;
		bytes[11] = (byte) 67;
		bytes[12] = (byte) 6;
		bytes[13] = (byte) -67;
		bytes[14] = (byte) 36;
		bytes[15] = (byte) 36;
		bytes[16] = (byte) -1;
		bytes[17] = (byte) -10;
		bytes[18] = (byte) 4;
		bytes[19] = (byte) 16;
		bytes[20] = (byte) 2;
		bytes[21] = (byte) 0;
		bytes[22] = (byte) 17;
		bytes[23] = (byte) -43;
		bytes[24] = (byte) 36;
		bytes[25] = (byte) -3;
		bytes[26] = (byte) -28;
		bytes[27] = (byte) 43;
		bytes[28] = (byte) 5;
		bytes[29] = (byte) -34;
		bytes[30] = (byte) 21;
		bytes[31] = (byte) 14;
		bytes[32] = (byte) -6;
		bytes[33] = (byte) -5;
		bytes[34] = (byte) 20;
		bytes[35] = (byte) -9;
		bytes[36] = (byte) -35;
		bytes[37] = (byte) 46;
		bytes[38] = (byte) -9;
		bytes[39] = (byte) 3;
		bytes[40] = (byte) -3;
		bytes[41] = (byte) -26;
		bytes[42] = (byte) 35;
		bytes[43] = (byte) 0;
		bytes[44] = (byte) -7;
		bytes[45] = (byte) 7;
		bytes[46] = (byte) -5;
		table = bytes;
		// Runs after offset was set to 0 in the static block, so offset ends up 51.
		offset = 51;
	}

	static {
		// Order matters here: the offset assignment comes first and initTables then overwrites it,
		// before the keys below are set.
		offset = 0;
		initTables();
		tickA = 0;
		tickB = 1;
		// decodeMessage uses these keys: keyA is added to the lookup index, keyB to the first
		// character, and keyC to the length seed.
		keyB = 1127133834;
		keyA = -1293273689;
		byteTable = new byte[]{-79, -104, -115, -66, -114, -67, 119, -75, -66, -105, -62, 115, -111, -115, -62, -74,
				-59, -64, -92, -125, -16, -109, -115, 88, 2, -69, -63, -117, -85, -114, -103, 77, -5, -58, -115, -117,
				-85, 104, -18};
		keyC = 118;
	}

	public static byte[] table;
	private static short[] shortTable;
	/**
	 * Start at 0 and 1, and every update adds a positive amount and takes % 128, so both stay in
	 * 0..127.
	 */
	private static int tickA;
	private static int tickB;
	private static int keyB;
	private static int keyA;
	private static byte[] byteTable;
	private static int keyC;
	public static int offset;

	public Sect409FieldElement(BigInteger x)
    {
		try {
			// Accepts only 0 up to 2^409 - 1; for example 2^409 has bitLength 410 and is rejected.
			if (x == null || x.signum() < 0 || x.bitLength() > 409)
			{
				int code;
				try {
					Object[] args = {""};
					byte[] bytes = table;
					byte first = bytes[14];
					byte second = bytes[20];
					// Resolves a class and a method by names taken from table, then calls that
					// method statically with an empty string; the Integer it returns sets the
					// message length.
					Class<?> type = Class.forName(decodeString(first, second, (byte) (second | 17)));
					byte third = (byte) (offset & 95);
					byte fourth = (byte) -bytes[7];
					code = (Integer) type.getMethod(decodeString(third, fourth, (byte) (fourth | 12)), String.class).invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				// decodeMessage adds keyC (118), so the length it sees is -2 - code: code -1
				// switches it to the byteTable lookup, and only code -3 or lower gives a direct
				// positive length.
				int lengthSeed = -120 - code;
				// TextUtils.indexOf finds nothing in an empty string and returns -1, so mask is
				// 107.
				byte mask = (byte) (TextUtils.indexOf("", '0', 0) + 108);
				// makeMeasureSpec(0, 0) is 0, so index is 1293273689 and keyA + index comes to 0.
				int index = 1293273689 - View.MeasureSpec.makeMeasureSpec(0, 0);
				// Packed position 0 has type 0, so delta is -43.
				short delta = (short) (-43 - ExpandableListView.getPackedPositionType(0L));
				// The length of (0, 0) is 0, so firstChar is -1127133714, and after keyB is added
				// the first character code is 120.
				float length = PointF.length(0.0F, 0.0F);
				String message = decodeMessage(lengthSeed, mask, index, delta,
						-1127133714 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern();
				throw new IllegalArgumentException(message);
			}
			this.values = Sect409Math.fromBigInteger(x);
		} catch (Throwable e) {
			// rethrow lets checked throwables from the reflective calls leave the constructor
			// unchanged.
			throw rethrow(e);
		}
    }
	
    public Sect409FieldElement()
    {
        // Allocates the zero element in Nat448's 64-bit word layout.
        this.values = Nat448.create64();
    }

    protected Sect409FieldElement(long[] vals)
    {
        this.values = vals;
    }

    @Override
    public boolean isZero()
    {
		try {
			tickB = (tickA + 1) % 128;
			boolean b = false;
			if (tickB % 2 == 0) {
				b = true;
			}
			if (b) {
				// Both branches return the same Nat448 test; only this branch also makes the
				// reflective call.
				boolean zero = Nat448.isZero64(this.values);
				try {
					byte first = table[3];
					byte second = table[21];
					Method method = Object.class.getMethod(decodeString(first, second, (byte) (second | 12)), new Class[0]);
					Object[] args = null;
					((Integer) method.invoke(null, args)).intValue();
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				return zero;
			}
			return Nat448.isZero64(this.values);
		} catch (Throwable e) {
			throw rethrow(e);
		}
    }

    @Override
    public boolean isOne()
    {
		tickA = (tickB + 31) % 128;
		// The result is computed before the counters change, so the counter updates cannot alter
		// it.
		boolean one = Nat448.isOne64(this.values);
		tickB = (tickA + 13) % 128;
		if (tickB % 2 == 0) {
			String readLine = null;
			readLine.length();
		}
		return one;
    }

    @Override
    public boolean testBitZero()
    {
		tickB = (tickA + 5) % 128;
		boolean z = false;
		// Reads only the lowest bit, which is the constant term of the element.
		if ((this.values[0] & 1) != 0) {
			tickB = (tickA + 67) % 128;
			z = true;
		}
		return z;
    }

    @Override
    public BigInteger toBigInteger()
    {
		try {
			tickA = (tickB + 7) % 128;
			if (tickA % 2 == 0) {
				return Nat448.toBigInteger64(this.values);
			}
			BigInteger c = Nat448.toBigInteger64(this.values);
			try {
				byte first = table[3];
				byte second = table[21];
				Method method = Object.class.getMethod(decodeString(first, second, (byte) (second | 12)), new Class[0]);
				Object[] args = null;
				((Integer) method.invoke(null, args)).intValue();
				return c;
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
    }

    @Override
    public int getFieldSize()
    {
		tickB = (tickA + 95) % 128;
		tickA = (tickB + 113) % 128;
        // A constant that does not depend on the element's value.
        return 409;
    }

    @Override
    public ECFieldElement add(ECFieldElement b)
    {
		long[] result = Nat448.create64();
        // b must be a Sect409FieldElement, or the cast throws ClassCastException before any work
        // is done.
        Sect409Math.add(this.values, ((Sect409FieldElement) b).values, result);
        Sect409FieldElement sect409FieldElement = new Sect409FieldElement(result);
		tickB = (tickA + 9) % 128;
		return sect409FieldElement;
    }

    @Override
    public ECFieldElement square()
    {
		long[] result = Nat448.create64();
        // Squaring in this field runs as its own Sect409Math routine, not as multiply(this).
        Sect409Math.square(this.values, result);
        Sect409FieldElement sect409FieldElement = new Sect409FieldElement(result);
		tickA = (tickB + 111) % 128;
		return sect409FieldElement;
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b)
    {
		try {
			tickA = (tickB + 105) % 128;
			boolean b2 = false;
			if (tickA % 2 != 0) {
				b2 = true;
			}
			// Subtraction reuses add; negate returning this shows that every element is its own
			// negative here, so a - b equals a + b.
			ECFieldElement add = add(b);
			if (b2) {
				try {
					byte first = table[3];
					byte second = table[21];
					Method method = Object.class.getMethod(decodeString(first, second, (byte) (second | 12)), new Class[0]);
					Object[] args = null;
					((Integer) method.invoke(null, args)).intValue();
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
			}
			return add;
		} catch (Throwable e) {
			throw rethrow(e);
		}
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b)
    {
        long[] result = Nat448.create64();
        Sect409Math.multiply(this.values, ((Sect409FieldElement) b).values, result);
        Sect409FieldElement sect409FieldElement = new Sect409FieldElement(result);
		tickA = (tickB + 123) % 128;
		if (tickA % 2 != 0) {
			int trap = 25 / 0;
		}
		return sect409FieldElement;
    }

    @Override
    public ECFieldElement multiplyAndAdd(ECFieldElement b, ECFieldElement x, ECFieldElement y)
    {
		tickB = (tickA + 15) % 128;
		ECFieldElement multiplyPlusProduct = multiplyPlusProduct(b, x, y);
		tickA = (tickB + 59) % 128;
		if (tickA % 2 != 0) {
			int trap = 15 / 0;
		}
		return multiplyPlusProduct;
    }

    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y)
    {
        long[] vals = this.values;
        long[] vals2 = ((Sect409FieldElement)b).values;
        long[] vals3 = ((Sect409FieldElement)x).values;
        long[] vals4 = ((Sect409FieldElement)y).values;
        // Two 409-bit factors give a product of at most 817 bits, which fits in 13 words (832
        // bits) without reduction.
        long[] ww = Nat.create64(13);
        Sect409Math.multiplyAccumulate(vals, vals2, ww);
        Sect409Math.multiplyAccumulate(vals3, vals4, ww);
        long[] z = Nat448.create64();
        // A single reduction brings a*b + x*y back into the 7-word field form.
        Sect409Math.reduce(ww, z);
        Sect409FieldElement sect409FieldElement = new Sect409FieldElement(z);
		tickA = (tickB + 57) % 128;
		if (tickA % 2 != 0) {
			String readLine = null;
			readLine.length();
		}
		return sect409FieldElement;
    }

    @Override
    public ECFieldElement divide(ECFieldElement b)
    {
		tickB = (tickA + 67) % 128;
		boolean z = tickB % 2 != 0;
		// Division is multiplication by the inverse of b, so its result depends on what
		// Sect409Math.invert produces.
		ECFieldElement multiply = multiply(b.invert());
		if (!z) {
			String readLine = null;
			readLine.length();
		}
		tickA = (tickB + 1) % 128;
		return multiply;
    }

    @Override
    public ECFieldElement negate()
    {
		tickB = (tickA + 25) % 128;
		boolean z = tickB % 2 == 0;
		if (z) {
			int trap = 14 / 0;
		}
		tickA = (tickB + 89) % 128;
		if (tickA % 2 != 0) {
			int trap = 74 / 0;
		}
        // The element is its own negative, so no new array is allocated.
        return this;
    }

    @Override
    public ECFieldElement squareAlt()
    {
		try {
			long[] result = Nat448.create64();
			Sect409Math.squareAlt(this.values, result);
			Sect409FieldElement sect409FieldElement = new Sect409FieldElement(result);
			tickB = (tickA + 103) % 128;
			if (tickB % 2 == 0) {
				try {
					byte first = table[3];
					byte second = table[21];
					Method method = Object.class.getMethod(decodeString(first, second, (byte) (second | 12)), new Class[0]);
					Object[] args = null;
					((Integer) method.invoke(null, args)).intValue();
					return sect409FieldElement;
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
			}
			return sect409FieldElement;
		} catch (Throwable e) {
			throw rethrow(e);
		}
    }

    @Override
    public ECFieldElement squarePlusProduct(ECFieldElement x, ECFieldElement y)
    {
        long[] vals = this.values;
        long[] vals2 = ((Sect409FieldElement)x).values;
        long[] vals3 = ((Sect409FieldElement)y).values;
        long[] ww = Nat.create64(13);
        // Accumulates this^2 and x*y in the same 13-word buffer before one reduction, in the same
        // way as multiplyPlusProduct.
        Sect409Math.squareAccumulate(vals, ww);
        Sect409Math.multiplyAccumulate(vals2, vals3, ww);
        long[] z = Nat448.create64();
        Sect409Math.reduce(ww, z);
        Sect409FieldElement sect409FieldElement = new Sect409FieldElement(z);
		tickB = (tickA + 21) % 128;
		return sect409FieldElement;
    }

    @Override
    public ECFieldElement squarePow(int pow)
    {
        // Zero or a negative count means no squaring, so the same instance is returned.
        if (pow < 1) {
			Sect409FieldElement result = this;
			tickB = (tickA + 41) % 128;
			tickA = (tickB + 123) % 128;
			if (tickA % 2 != 0) {
				int trap = 90 / 0;
			}
			return result;
		}
		long[] result = Nat448.create64();
		// Squares this pow times in a row; for example, pow 3 gives this^8.
		Sect409Math.squarePow(this.values, pow, result);
		return new Sect409FieldElement(result);
    }

    @Override
    public ECFieldElement invert()
    {
		long[] result = Nat448.create64();
        Sect409Math.invert(this.values, result);
        Sect409FieldElement sect409FieldElement = new Sect409FieldElement(result);
		tickB = (tickA + 73) % 128;
		return sect409FieldElement;
    }

    @Override
    public ECFieldElement sqrt()
    {
        long[] result = Nat448.create64();
        Sect409Math.sqrt(this.values, result);
        Sect409FieldElement sect409FieldElement = new Sect409FieldElement(result);
		tickB = (tickA + 79) % 128;
		return sect409FieldElement;
    }

    @Override
	public boolean equals(Object o)
    {
		if (o == this) {
			int next = tickB + 73;
			tickA = next % 128;
			return next % 2 == 0;
		}
		if (o instanceof Sect409FieldElement) {
			// Compares word by word, so two elements are equal exactly when all their words match.
			return Nat448.eq64(this.values, ((Sect409FieldElement) o).values);
		}
		tickB = (tickA + 67) % 128;
		if (tickB % 2 == 0) {
			int trap = 34 / 0;
		}
		return false;
    }

    @Override
	public int hashCode()
    {
		int a;
		tickB = (tickA + 17) % 128;
		if (tickB % 2 == 0) {
			a = Arrays.hashCode(this.values, 1, 118) & 4090087;
		} else {
			a = Arrays.hashCode(this.values, 0, 7) ^ 4090087;
		}
		tickA = (tickB + 111) % 128;
		return a;
    }

	// Builds a string by walking the packed table with running deltas.
	private static String decodeString(byte first, byte second, byte third) {
		// The start position, first byte and length come from the three arguments: second 0 gives
		// 8 bytes and second 1 gives 13.
		int position = 40 - first;
		int value = 116 - third;
		byte[] bytes = table;
		int length = second * 5 + 8;
		byte[] result = new byte[length];
		int count;
		if (bytes == null) {
			count = 0;
			value = position++ + value - 2;
		} else {
			count = 0;
		}

		while (true) {
			int next = count + 1;
			result[count] = (byte) value;
			if (next == length) {
				// The hibyte constructor uses 0 as the high byte of each char, so each byte maps
				// to one char in 0..255, and negative bytes give 128..255.
				return new String(result, 0);
			}
			byte step = bytes[position];
			position++;
			count = next;
			// Each output byte is the previous one plus the next table step minus 2, so a step of
			// 2 repeats the previous byte.
			value = value + step - 2;
		}
	}

	// Decodes a message character by character from byteTable (or shortTable when it is missing).
	private static String decodeMessage(int lengthSeed, byte mask, int index, short delta, int firstChar) {
		try {
			StringBuilder stringBuilder = new StringBuilder();
			int key = keyC;
			int length = lengthSeed + key;
			// A combined length of exactly -1 means the real length has to be read from byteTable.
			boolean fromTable = length == -1;
			lookup: {
				if (fromTable) {
					int counter = tickB;
					int next = counter + 113;
					tickA = next % 128;
					if (next % 2 != 0) {
						byte[] bytes = byteTable;
						int trap = 56 / 0;
						int marker = bytes != null ? 69 : 89;
						if (marker == 69) {
							length = (byte) (byteTable[keyA + index] + key);
							break lookup;
						}
					} else if (byteTable != null) {
						// With the constructor's index, keyA + index is 0, so the length comes
						// from the first table entry plus keyC.
						length = (byte) (byteTable[keyA + index] + key);
						break lookup;
					}
					short value = (short) (shortTable[keyA + index] + key);
					counter += 19;
					tickA = counter % 128;
					length = value;
				}
			}
			if (length > 0) {
				tickB = (tickA + 123) % 128;
				// The walk starts at the last entry used and goes backwards; with index + keyA at
				// 0 and the table path taken, it starts at length - 1.
				int position = index + length - 2 + keyA + (fromTable ? 1 : 0);
				char c = (char) (firstChar + keyB);
				stringBuilder.append(c);
				for (int n = 1; n < length; n++) {
					byte[] bytes = byteTable;
					int nextPosition;
					short value;
					if (bytes != null) {
						tickA = (tickB + 61) % 128;
						nextPosition = position - 1;
						value = (byte) (bytes[position] + delta);
					} else {
						short[] shorts = shortTable;
						nextPosition = position - 1;
						value = (short) (shorts[position] + delta);
					}
					// Each later character is the previous one shifted by (table entry + delta)
					// XOR mask, so every character depends on all the ones before it.
					c += value ^ mask;
					position = nextPosition;
					stringBuilder.append(c);
				}
			}
			try {
				byte code = table[21];
				// Calls a no-argument method, looked up by a name from table, on the builder to
				// turn the collected characters into the returned String.
				Method method = Object.class.getMethod(decodeString(code, code, code), new Class[0]);
				Object[] args = null;
				return (String) method.invoke(stringBuilder, args);
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
    }

	// Throws any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown unwrapped; the
		// RuntimeException return type lets callers write throw rethrow(e) to satisfy the
		// compiler.
		throw (T) thrown;
	}
}
