/*
 * Implements a prime-field element whose arithmetic delegates to SecP128R1Field, Nat128 and Mod
 * over four 32-bit limbs, with modulus taken from SecP128R1Curve.q. Each arithmetic method
 * allocates a fresh limb array, fills it with the library result and wraps it in a new instance,
 * leaving the operands unchanged. Operands are cast to this class, so passing another
 * ECFieldElement type raises ClassCastException. Like the curve class, most methods step the
 * static counters opState and opCounter and branch on parity, some branches making a reflective
 * call whose method name comes from decodeText; the constructor's error text comes from
 * decodeChars.
 */
package util.ecc;

import android.telephony.PhoneNumberUtils;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP128R1Curve;
import org.bouncycastle.math.ec.custom.sec.SecP128R1Field;
import org.bouncycastle.math.raw.Mod;
import org.bouncycastle.math.raw.Nat128;
import org.bouncycastle.util.Arrays;

import java.math.BigInteger;

/**
 * Field element stored as an int array and kept below {@link #modulus}.
 */
public class Sect233FieldElement2 extends ECFieldElement
{
	/**
	 * Delta table read by decodeText; initStringBytes sets it when the class loads.
	 */
	public static byte[] stringBytes = null;
	public static int sizeHint = 0;
	/**
	 * Lookup table indexed by decodeChars in all three of its paths.
	 */
	private static char[] charTable;
	/**
	 * Subtracted from each looked-up char in decodeChars.
	 */
	private static int shift;
	private static boolean useCharsPath;
	/**
	 * When set, decodeChars takes its byte path and ignores useCharsPath.
	 */
	private static boolean useBytesPath;
	// Counters updated on every call; their parity picks the branch taken.
	private static int opState;
	private static int opCounter;
	/**
	 * Upper bound checked by the BigInteger constructor, mixed into hashCode, and the source of
	 * getFieldSize.
	 */
	public static final BigInteger modulus;

	/**
	 * Four 32-bit words of the value in Nat128's layout, least significant word first.
	 */
	protected int[] limbs;

	static
	{
		// The string and flag setup runs before modulus is assigned, and all of it finishes before
		// any instance can be built.
		initStringBytes();
		opState = 0;
		opCounter = 1;
		initFlagsAndCharTable();
		modulus = SecP128R1Curve.q;
		int step = opCounter + 41;
		opState = step % 128;
		int parity = step % 2;
	}

	public Sect233FieldElement2(BigInteger x)
	{
		// Rejects null, negative values and values at or above modulus, so an element built from a
		// BigInteger holds x with 0 <= x < modulus.
		if (x == null || x.signum() < 0 || x.compareTo(modulus) >= 0)
		{
			throw new IllegalArgumentException(decodeChars(null, null,
					"",
					256 - PhoneNumberUtils.toaFromString("")).intern());
		}
		this.limbs = SecP128R1Field.fromBigInteger(x);
	}

	/**
	 * Zero element backed by a new all-zero four-word array.
	 */
	public Sect233FieldElement2()
	{
		this.limbs = Nat128.create();
	}

	protected Sect233FieldElement2(int[] limbs)
	{
		// Adopts the array without copying, so the caller must not reuse it; the arithmetic
		// methods only pass arrays they just created.
		this.limbs = limbs;
	}

	@Override
	public boolean isZero()
	{
		int step = opCounter + 95;
		opState = step % 128;
		int parity = step % 2;
		boolean result = Nat128.isZero(this.limbs);
		int next = opState + 33;
		opCounter = next % 128;
		if (next % 2 != 0)
		{
			return result;
		}
		int unused = 71 / 0;
		return result;
	}

	@Override
	public boolean isOne()
	{
		int step = opState + 51;
		opCounter = step % 128;
		boolean isOne;
		// Both branches compute the same result; the even branch of opState plus 51 also runs the
		// reflective call.
		if (step % 2 != 0)
		{
			isOne = Nat128.isOne(this.limbs);
		}
		else
		{
			isOne = Nat128.isOne(this.limbs);
			try
			{
				((Integer) Object.class.getMethod(decodeText((short) 0, (short) -1, (byte) 0), (Class<?>[]) null)
						.invoke(null, (Object[]) null)).intValue();
			}
			catch (Throwable th)
			{
				Throwable cause = th.getCause();
				if (cause != null)
				{
					throw sneakyThrow(cause);
				}
				throw sneakyThrow(th);
			}
		}
		int next = opState + 29;
		opCounter = next % 128;
		if (next % 2 == 0)
		{
			int unused = 68 / 0;
			return isOne;
		}
		return isOne;
	}

	@Override
	public boolean testBitZero()
	{
		int step = opCounter + 3;
		opState = step % 128;
		int parity = step % 2;
		int[] x = this.limbs;
		boolean bln = false;
		// Bit 0 of the value decides the result, so it reports whether the element is odd.
		if (Nat128.getBit(x, 0) != 1)
		{
			int next = opState + 67;
			opCounter = next % 128;
			int nextParity = next % 2;
		}
		else
		{
			int next = opCounter + 47;
			opState = next % 128;
			int nextParity = next % 2;
			bln = true;
		}
		int last = opCounter + 25;
		opState = last % 128;
		if (last % 2 != 0)
		{
			int length = ((Object[]) null).length;
			return bln;
		}
		return bln;
	}

	@Override
	public BigInteger toBigInteger()
	{
		int step = opCounter + 123;
		opState = step % 128;
		int parity = step % 2;
		// Converts the limbs back to a non-negative BigInteger.
		BigInteger bi = Nat128.toBigInteger(this.limbs);
		int next = opCounter + 21;
		opState = next % 128;
		int nextParity = next % 2;
		return bi;
	}

	@Override
	public int getFieldSize()
	{
		int step = opState + 53;
		opCounter = step % 128;
		int bitLength;
		if (step % 2 == 0)
		{
			// For the SecP128R1 prime this bit length is 128; when opCounter plus 9 is odd the
			// reflective call runs before returning.
			bitLength = modulus.bitLength();
			int unused = 92 / 0;
		}
		else
		{
			bitLength = modulus.bitLength();
		}
		int next = opCounter + 9;
		opState = next % 128;
		if (next % 2 == 0)
		{
			return bitLength;
		}
		try
		{
			((Integer) Object.class.getMethod(decodeText((short) 0, (short) -1, (byte) 0), (Class<?>[]) null)
					.invoke(null, (Object[]) null)).intValue();
			return bitLength;
		}
		catch (Throwable th)
		{
			Throwable cause = th.getCause();
			if (cause != null)
			{
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(th);
		}
	}

	@Override
	public ECFieldElement add(ECFieldElement b)
	{
		int[] z = Nat128.create();
		// The modular sum is written into the fresh z; when opCounter plus 19 is odd the
		// reflective call runs before returning.
		SecP128R1Field.add(this.limbs, ((Sect233FieldElement2) b).limbs, z);
		Sect233FieldElement2 sfe = new Sect233FieldElement2(z);
		int step = opCounter + 19;
		opState = step % 128;
		if (step % 2 == 0)
		{
			return sfe;
		}
		try
		{
			((Integer) Object.class.getMethod(decodeText((short) 0, (short) -1, (byte) 0), (Class<?>[]) null)
					.invoke(null, (Object[]) null)).intValue();
			return sfe;
		}
		catch (Throwable th)
		{
			Throwable cause = th.getCause();
			if (cause != null)
			{
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(th);
		}
	}

	@Override
	public ECFieldElement addOne()
	{
		int[] z = Nat128.create();
		// Adds one modulo the prime, so modulus minus 1 wraps to 0.
		SecP128R1Field.addOne(this.limbs, z);
		Sect233FieldElement2 sfe = new Sect233FieldElement2(z);
		int step = opState + 61;
		opCounter = step % 128;
		if (step % 2 == 0)
		{
			int unused = 21 / 0;
			return sfe;
		}
		return sfe;
	}

	@Override
	public ECFieldElement subtract(ECFieldElement b)
	{
		int[] z = Nat128.create();
		// Computes this minus b, brought back into range by SecP128R1Field.subtract.
		SecP128R1Field.subtract(this.limbs, ((Sect233FieldElement2) b).limbs, z);
		Sect233FieldElement2 sfe = new Sect233FieldElement2(z);
		int step = opState + 89;
		opCounter = step % 128;
		if (step % 2 == 0)
		{
			try
			{
				((Integer) Object.class.getMethod(decodeText((short) 0, (short) -1, (byte) 0), (Class<?>[]) null)
						.invoke(null, (Object[]) null)).intValue();
				return sfe;
			}
			catch (Throwable th)
			{
				Throwable cause = th.getCause();
				if (cause != null)
				{
					throw sneakyThrow(cause);
				}
				throw sneakyThrow(th);
			}
		}
		return sfe;
	}

	@Override
	public ECFieldElement multiply(ECFieldElement b)
	{
		int[] z = Nat128.create();
		// Modular product written into the fresh z rather than into either operand.
		SecP128R1Field.multiply(this.limbs, ((Sect233FieldElement2) b).limbs, z);
		Sect233FieldElement2 sfe = new Sect233FieldElement2(z);
		int step = opState + 11;
		opCounter = step % 128;
		if (step % 2 == 0)
		{
			int length = ((Object[]) null).length;
			return sfe;
		}
		return sfe;
	}

	@Override
	public ECFieldElement divide(ECFieldElement b)
	{
		int[] z = Nat128.create();
		// Computes this divided by b as this times the inverse of b: Mod.invert fills z with the
		// inverse modulo P, then multiply overwrites z in place with the product.
		Mod.invert(SecP128R1Field.P, ((Sect233FieldElement2) b).limbs, z);
		SecP128R1Field.multiply(z, this.limbs, z);
		Sect233FieldElement2 sfe = new Sect233FieldElement2(z);
		int step = opState + 19;
		opCounter = step % 128;
		if (step % 2 == 0)
		{
			int unused = 51 / 0;
			return sfe;
		}
		return sfe;
	}

	@Override
	public ECFieldElement negate()
	{
		int[] z = Nat128.create();
		// Additive inverse modulo P.
		SecP128R1Field.negate(this.limbs, z);
		Sect233FieldElement2 sfe = new Sect233FieldElement2(z);
		int step = opCounter + 125;
		opState = step % 128;
		if (step % 2 == 0)
		{
			return sfe;
		}
		int unused = 42 / 0;
		return sfe;
	}

	@Override
	public ECFieldElement square()
	{
		int[] z = Nat128.create();
		SecP128R1Field.square(this.limbs, z);
		Sect233FieldElement2 sfe = new Sect233FieldElement2(z);
		int step = opState + 3;
		opCounter = step % 128;
		if (step % 2 != 0)
		{
			return sfe;
		}
		int unused = 80 / 0;
		return sfe;
	}

	@Override
	public ECFieldElement invert()
	{
		int[] z = Nat128.create();
		// Multiplicative inverse modulo the field prime P, through the general Mod.invert routine.
		Mod.invert(SecP128R1Field.P, this.limbs, z);
		Sect233FieldElement2 sfe = new Sect233FieldElement2(z);
		int step = opCounter + 103;
		opState = step % 128;
		int parity = step % 2;
		return sfe;
	}

	@Override
	public ECFieldElement sqrt()
	{
		int step = opState + 47;
		opCounter = step % 128;
		int parity = step % 2;
		int[] x = this.limbs;
		// 0 and 1 are their own square roots, so this is returned without computing.
		if (Nat128.isZero(x) || Nat128.isOne(x))
		{
			int next = opCounter + 97;
			opState = next % 128;
			int nextParity = next % 2;
			return this;
		}
		// The chain gives z = x^3, t1 = x^15, t2 = x^255, t1 = x^1023, z = x^(2^20-1), t2 =
		// x^(2^30-1), then t1 = x^(2^31-1), and after 95 squarings t1 = x^(2^126-2^95), which is
		// (P+1)/4 for P = 2^128-2^97-1, the root exponent for a prime congruent to 3 mod 4.
		int[] z = Nat128.create();
		SecP128R1Field.square(x, z);
		SecP128R1Field.multiply(z, x, z);
		int[] t1 = Nat128.create();
		SecP128R1Field.squareN(z, 2, t1);
		SecP128R1Field.multiply(t1, z, t1);
		int[] t2 = Nat128.create();
		SecP128R1Field.squareN(t1, 4, t2);
		SecP128R1Field.multiply(t2, t1, t2);
		SecP128R1Field.squareN(t2, 2, t1);
		SecP128R1Field.multiply(t1, z, t1);
		SecP128R1Field.squareN(t1, 10, z);
		SecP128R1Field.multiply(z, t1, z);
		SecP128R1Field.squareN(z, 10, t2);
		SecP128R1Field.multiply(t2, t1, t2);
		SecP128R1Field.square(t2, t1);
		SecP128R1Field.multiply(t1, x, t1);
		SecP128R1Field.squareN(t1, 95, t1);
		SecP128R1Field.square(t1, t2);
		// The square check is needed because for a non-residue the same power squares to -x rather
		// than x, and null then means x has no root.
		return Nat128.eq(x, t2) ? new Sect233FieldElement2(t1) : null;
	}

	// Decodes an obfuscated string through the char table, from ints, chars or bytes.
	private static String decodeChars(int[] bitFlags, String str1, String str2, int viewConfiguration)
	{
		try
		{
			// Picks its input from the static flags: the ISO-8859-1 bytes of str2 on the byte
			// path, else str1's chars, else the bitFlags ints; each input is read from its end,
			// offset by viewConfiguration to index charTable, and shift is subtracted.
			byte[] bytes = str2 != null ? str2.getBytes("ISO-8859-1") : null;
			char[] chars = str1 != null ? str1.toCharArray() : null;
			char[] table = charTable;
			int delta = shift;
			boolean bytesPath = useBytesPath;
			int index = 0;
			if (!bytesPath)
			{
				if (useCharsPath)
				{
					int length = chars.length;
					char[] decoded = new char[length];
					for (; index < length; index++)
					{
						int step = opCounter + 61;
						opState = step % 128;
						int parity = step % 2;
						decoded[index] = (char) (table[chars[length - 1 - index] - viewConfiguration] - delta);
					}
					String result = new String(decoded);
					int next = opState + 97;
					opCounter = next % 128;
					int nextParity = next % 2;
					return result;
				}
				int length = bitFlags.length;
				char[] decoded = new char[length];
				for (; index < length; index++)
				{
					decoded[index] = (char) (table[bitFlags[length - 1 - index] - viewConfiguration] - delta);
				}
				return new String(decoded);
			}
			int step = opCounter + 1;
			opState = step % 128;
			int length;
			char[] decoded;
			if (step % 2 != 0)
			{
				length = bytes.length;
				decoded = new char[length];
				index = 1;
			}
			else
			{
				length = bytes.length;
				decoded = new char[length];
			}
			for (; index < length; index++)
			{
				// Java bytes are signed, so Latin-1 codes above 127 arrive negative before
				// viewConfiguration is added.
				decoded[index] = (char) (table[bytes[length - 1 - index] + viewConfiguration] - delta);
			}
			return new String(decoded);
		}
		catch (Throwable th)
		{
			// Any failure, UnsupportedEncodingException included, leaves unchecked.
			throw sneakyThrow(th);
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj != this)
		{
			if (!(obj instanceof Sect233FieldElement2))
			{
				int step = opState + 95;
				opCounter = step % 128;
				int parity = step % 2;
				return false;
			}
			Sect233FieldElement2 sf = (Sect233FieldElement2) obj;
			// Equality compares all four limbs directly, which matches numeric equality only while
			// both values are below modulus; the odd branch of opCounter plus 83 runs the
			// reflective call first.
			boolean ret = Nat128.eq(this.limbs, sf.limbs);
			int step = opCounter + 83;
			opState = step % 128;
			if (step % 2 != 0)
			{
				try
				{
					((Integer) Object.class.getMethod(decodeText((short) 0, (short) -1, (byte) 0), (Class<?>[]) null)
							.invoke(null, (Object[]) null)).intValue();
					return ret;
				}
				catch (Throwable th)
				{
					Throwable cause = th.getCause();
					if (cause != null)
					{
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(th);
				}
			}
			return ret;
		}
		int step = opState + 53;
		opCounter = step % 128;
		int parity = step % 2;
		return true;
	}

	@Override
	public int hashCode()
	{
		int step = opCounter + 3;
		opState = step % 128;
		int parity = step % 2;
		// Combines modulus's hash with the hash of the four limbs, so elements equal under equals
		// hash alike.
		int h = modulus.hashCode() ^ Arrays.hashCode(this.limbs, 0, 4);
		int next = opState + 77;
		opCounter = next % 128;
		int nextParity = next % 2;
		return h;
	}

	// Builds a string byte by byte from running deltas in the string table.
	private static String decodeText(short key0, short val0, byte additive)
	{
		byte[] data = stringBytes;
		// The first byte is additive*3 + 104 and the length is 8 - key0*4; with the callers'
		// arguments (0, -1, 0) that is 8 bytes, and each later byte adds the next table entry,
		// read from position 3 on, plus 3.
		int value = additive * 3 + 104;
		int length = 8 - key0 * 4;
		int index = val0 + 3;
		byte[] result = new byte[length];
		int last = length - 1;
		int pos;
		if (data == null)
		{
			pos = 0;
			value = value + index + 3;
		}
		else
		{
			pos = 0;
		}
		while (true)
		{
			index++;
			result[pos] = (byte) value;
			int nextPos = pos + 1;
			if (pos == last)
			{
				return new String(result, 0);
			}
			byte delta = data[index];
			pos = nextPos;
			value = value + delta + 3;
		}
	}

	static void initFlagsAndCharTable()
	{
		// With both flags true, decodeChars takes its byte path.
		shift = 3;
		useCharsPath = true;
		useBytesPath = true;
		charTable = new char[]{};
	}

	private static void initStringBytes()
	{
		stringBytes = new byte[]{};
		sizeHint = 140;
	}

	/**
	 * Same unchecked rethrow as in the curve class; the return type only lets call sites be
	 * written as throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
