package util.ecc;

import android.telephony.PhoneNumberUtils;

import util.ecc.ca;

import java.math.BigInteger;

/**
 * Field element stored as an int array and kept below {@link #modulus}.
 */
public class Sect233FieldElement2 extends util.bix.d
{
	public static byte[] stringBytes = null;
	public static int sizeHint = 0;
	private static char[] charTable;
	private static int shift;
	private static boolean useCharsPath;
	private static boolean useBytesPath;
	// Counters updated on every call; their parity picks the branch taken.
	private static int opState;
	private static int opCounter;
	public static final BigInteger modulus;

	protected int[] limbs;

	static
	{
		initStringBytes();
		opState = 0;
		opCounter = 1;
		initFlagsAndCharTable();
		modulus = util.bjc.a.k;
		int step = opCounter + 41;
		opState = step % 128;
		int parity = step % 2;
	}

	public Sect233FieldElement2(BigInteger x)
	{
		if (x == null || x.signum() < 0 || x.compareTo(modulus) >= 0)
		{
			throw new IllegalArgumentException(decodeChars(null, null,
					"",
					256 - PhoneNumberUtils.toaFromString("")).intern());
		}
		this.limbs = ca.a(x);
	}

	public Sect233FieldElement2()
	{
		this.limbs = util.bje.b.a();
	}

	protected Sect233FieldElement2(int[] limbs)
	{
		this.limbs = limbs;
	}

	@Override
	public boolean j()
	{
		int step = opCounter + 95;
		opState = step % 128;
		int parity = step % 2;
		boolean result = util.bje.b.b(this.limbs);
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
	public boolean i()
	{
		int step = opState + 51;
		opCounter = step % 128;
		boolean isOne;
		if (step % 2 != 0)
		{
			isOne = util.bje.b.a(this.limbs);
		}
		else
		{
			isOne = util.bje.b.a(this.limbs);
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
	public boolean k()
	{
		int step = opCounter + 3;
		opState = step % 128;
		int parity = step % 2;
		int[] x = this.limbs;
		boolean bln = false;
		if (util.bje.b.a(x, 0) != 1)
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
	public BigInteger a()
	{
		int step = opCounter + 123;
		opState = step % 128;
		int parity = step % 2;
		BigInteger bi = util.bje.b.c(this.limbs);
		int next = opCounter + 21;
		opState = next % 128;
		int nextParity = next % 2;
		return bi;
	}

	@Override
	public int b()
	{
		int step = opState + 53;
		opCounter = step % 128;
		int bitLength;
		if (step % 2 == 0)
		{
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
	public util.bix.d a(util.bix.d b)
	{
		int[] z = util.bje.b.a();
		ca.a(this.limbs, ((Sect233FieldElement2) b).limbs, z);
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
	public util.bix.d c()
	{
		int[] z = util.bje.b.a();
		ca.a(this.limbs, z);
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
	public util.bix.d b(util.bix.d b)
	{
		int[] z = util.bje.b.a();
		ca.d(this.limbs, ((Sect233FieldElement2) b).limbs, z);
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
	public util.bix.d c(util.bix.d b)
	{
		int[] z = util.bje.b.a();
		ca.b(this.limbs, ((Sect233FieldElement2) b).limbs, z);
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
	public util.bix.d d(util.bix.d b)
	{
		int[] z = util.bje.b.a();
		util.bje.e.a(ca.a_8, ((Sect233FieldElement2) b).limbs, z);
		ca.b(z, this.limbs, z);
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
	public util.bix.d d()
	{
		int[] z = util.bje.b.a();
		ca.b(this.limbs, z);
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
	public util.bix.d e()
	{
		int[] z = util.bje.b.a();
		ca.d(this.limbs, z);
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
	public util.bix.d f()
	{
		int[] z = util.bje.b.a();
		util.bje.e.a(ca.a_8, this.limbs, z);
		Sect233FieldElement2 sfe = new Sect233FieldElement2(z);
		int step = opCounter + 103;
		opState = step % 128;
		int parity = step % 2;
		return sfe;
	}

	@Override
	public util.bix.d g()
	{
		int step = opState + 47;
		opCounter = step % 128;
		int parity = step % 2;
		int[] x = this.limbs;
		if (util.bje.b.b(x) || util.bje.b.a(x))
		{
			int next = opCounter + 97;
			opState = next % 128;
			int nextParity = next % 2;
			return this;
		}
		int[] z = util.bje.b.a();
		ca.d(x, z);
		ca.b(z, x, z);
		int[] t1 = util.bje.b.a();
		ca.a(z, 2, t1);
		ca.b(t1, z, t1);
		int[] t2 = util.bje.b.a();
		ca.a(t1, 4, t2);
		ca.b(t2, t1, t2);
		ca.a(t2, 2, t1);
		ca.b(t1, z, t1);
		ca.a(t1, 10, z);
		ca.b(z, t1, z);
		ca.a(z, 10, t2);
		ca.b(t2, t1, t2);
		ca.d(t2, t1);
		ca.b(t1, x, t1);
		ca.a(t1, 95, t1);
		ca.d(t1, t2);
		return util.bje.b.a(x, t2) ? new Sect233FieldElement2(t1) : null;
	}

	// Decodes an obfuscated string through the char table, from ints, chars or bytes.
	private static String decodeChars(int[] bitFlags, String str1, String str2, int viewConfiguration)
	{
		try
		{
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
				decoded[index] = (char) (table[bytes[length - 1 - index] + viewConfiguration] - delta);
			}
			return new String(decoded);
		}
		catch (Throwable th)
		{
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
			boolean ret = util.bje.b.a(this.limbs, sf.limbs);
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
		int h = modulus.hashCode() ^ util.bjg.b.a(this.limbs, 0, 4);
		int next = opState + 77;
		opCounter = next % 128;
		int nextParity = next % 2;
		return h;
	}

	// Builds a string byte by byte from running deltas in the string table.
	private static String decodeText(short key0, short val0, byte additive)
	{
		byte[] data = stringBytes;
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

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
