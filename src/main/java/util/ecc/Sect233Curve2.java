/*
 * Defines a binary-field elliptic curve of degree 233 with reduction term 74. Its coordinates are
 * SecT233FieldElement values and its points are SecT233R1Point objects, set up through the
 * AbstractF2m base class. The constructor fixes a, b, order, cofactor and the coordinate system,
 * parsing b and order as hex from strings built by decodeChars. Each overridden method also
 * advances the static counters opState and opCounter, which every instance shares, and the parity
 * of the new value picks the branch that runs. Some branches call decodeBytes and invoke a method
 * by reflection, rethrowing any failure through sneakyThrow.
 */
package util.ecc;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;


import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.custom.sec.SecT233FieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT233R1Point;

/**
 * Binary curve of degree 233 with reduction term 74, a = 1, cofactor 2
 * and coordinate system 6.
 */
public class Sect233Curve2 extends ECCurve.AbstractF2m
{
	/**
	 * Byte table read by decodeBytes; initByteTable sets it when the class loads.
	 */
	public static byte[] stringBytes = null;
	public static int sizeHint = 0;
	// Counters updated on every call; their parity picks the branch taken.
	private static int opState;
	/**
	 * Starts at 1; each method adds a fixed constant to one counter and stores the sum modulo 128
	 * in the other.
	 */
	private static int opCounter;
	/**
	 * Indexed by decodeChars at key0 plus the loop index.
	 */
	private static char[] charTable;
	/**
	 * Multiplied by each character's index in decodeChars and mixed in with XOR.
	 */
	private static long xorKey;

	/**
	 * Returned by getInfinity; it is an instance field, so each curve, a cloned one included, gets
	 * its own point.
	 */
	protected SecT233R1Point infinity = new SecT233R1Point(this, null, null);

	/**
	 * Runs once at class load and sets the tables and counters used by the decode helpers and the
	 * overridden methods before any instance exists.
	 */
	static
	{
		initByteTable();
		opState = 0;
		opCounter = 1;
		charTable = new char[]{};
		xorKey = -6425803423492586678L;
	}

	public Sect233Curve2()
	{
		// Passes m = 233 and k1 = 74 with k2 and k3 zero, which the base class reads as a
		// trinomial basis.
		super(233, 74, 0, 0);
		this.a = fromBigInteger(BigInteger.valueOf(1L));
		// b goes through fromBigInteger, like a, so building a curve also moves the counters; the
		// signum-1 BigInteger constructor keeps the parsed hex non-negative.
		this.b = fromBigInteger(new BigInteger(1, Hex.decode(
				decodeChars((char) (-1 - TextUtils.indexOf("", '0', 0)), 59 - TextUtils.lastIndexOf("", '0', 0),
						Color.blue(0)).intern())));
		// Built the same way as b, but ViewConfiguration.getJumpTapTimeout() shifted right by 16
		// feeds both the decode length and the table offset.
		this.order = new BigInteger(1, Hex.decode(
				decodeChars((char) (43209 - TextUtils.lastIndexOf("", '0', 0, 0)),
						60 - (ViewConfiguration.getJumpTapTimeout() >> 16),
						(ViewConfiguration.getJumpTapTimeout() >> 16) + 60).intern()));
		this.cofactor = BigInteger.valueOf(2L);
		// 6 is ECCurve.COORD_LAMBDA_PROJECTIVE, the only system supportsCoordinateSystem accepts.
		this.coord = 6;
	}

	@Override
	protected ECCurve cloneCurve()
	{
		// A fresh curve with the same parameters; when opCounter plus 121 is even it is returned
		// at once, otherwise the reflective call runs first.
		Sect233Curve2 ret = new Sect233Curve2();
		int step = opCounter + 121;
		opState = step % 128;
		if (step % 2 == 0)
		{
			return ret;
		}
		try
		{
			((Integer) Object.class.getMethod(decodeBytes(0, (short) 0, (short) 0), (Class<?>[]) null)
					.invoke(null, (Object[]) null)).intValue();
			return ret;
		}
		catch (Throwable th)
		{
			// Reflection wraps an exception thrown by the invoked method in
			// InvocationTargetException, so the cause is rethrown when present.
			Throwable cause = th.getCause();
			if (cause != null)
			{
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(th);
		}
	}

	@Override
	public boolean supportsCoordinateSystem(int coord)
	{
		int counter = opCounter;
		int step = counter + 25;
		opState = step % 128;
		int parity = step % 2;
		// The answer depends only on coord; the counter updates do not change it.
		if (coord != 6)
		{
			counter += 45;
			opState = counter % 128;
			int nextParity = counter % 2;
			return false;
		}
		return true;
	}

	@Override
	public int getFieldSize()
	{
		int step = opCounter + 93;
		opState = step % 128;
		// The result depends on parity: with opCounter 1 the step is 94, even, so 233 is returned.
		return step % 2 == 0 ? 233 : 32276;
	}

	@Override
	public ECFieldElement fromBigInteger(BigInteger x)
	{
		// The constructor sets a and b through this method, so curve construction also writes
		// opCounter here.
		SecT233FieldElement ecf = new SecT233FieldElement(x);
		int step = opState + 75;
		opCounter = step % 128;
		if (step % 2 != 0)
		{
			return ecf;
		}
		int unused = 94 / 0;
		return ecf;
	}

	@Override
	protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, boolean withCompression)
	{
		// Binds the coordinates to this curve; the compression flag passes through unchanged.
		SecT233R1Point epoint = new SecT233R1Point(this, x, y, withCompression);
		int step = opCounter + 69;
		opState = step % 128;
		int parity = step % 2;
		return epoint;
	}

	@Override
	public ECPoint getInfinity()
	{
		int step = opCounter + 49;
		opState = step % 128;
		SecT233R1Point ret;
		// Both branches return the same infinity field; the odd branch of opCounter plus 49 also
		// runs the reflective call first.
		if (step % 2 == 0)
		{
			ret = this.infinity;
		}
		else
		{
			ret = this.infinity;
			try
			{
				((Integer) Object.class.getMethod(decodeBytes(0, (short) 0, (short) 0), (Class<?>[]) null)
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
		int next = opState + 21;
		opCounter = next % 128;
		if (next % 2 != 0)
		{
			return ret;
		}
		int unused = 86 / 0;
		return ret;
	}

	// Decodes an obfuscated string by XOR-ing the char table with the key.
	private static String decodeChars(char value, int length, int key0)
	{
		// Output length is length; each char is charTable[key0 + i] XORed with i times xorKey and
		// with value, then cut to 16 bits, so key0 plus length must stay within charTable.
		char[] chars = new char[length];
		int counter = 0;
		while (counter < length)
		{
			int current = opCounter;
			int step = current + 49;
			opState = step % 128;
			int parity = step % 2;
			chars[counter] = (char) (int) (charTable[key0 + counter] ^ counter * xorKey ^ value);
			counter++;
			int next = current + 95;
			opState = next % 128;
			int nextParity = next % 2;
		}
		return new String(chars);
	}

	// Builds a string byte by byte from running deltas in the string table.
	private static String decodeBytes(int size, short key0, short key1)
	{
		// start is the first byte, value becomes the output length size*2+8 and index the first
		// table position; with the all-zero arguments used here that is 8 bytes with index
		// starting at 4.
		int start = 104 - key0 * 2;
		int value = size * 2 + 8;
		int index = 4 - key1 * 4;
		byte[] data = stringBytes;
		byte[] result = new byte[value];
		decode:
		{
			int delta;
			int counter;
			int length;
			if (data == null)
			{
				delta = start;
				counter = 0;
				length = value;
			}
			else
			{
				// With a table, result[0] is start and each later byte is the previous one minus
				// the next table entry plus 3.
				int first = 0;
				counter = first + 1;
				result[first] = (byte) start;
				if (counter == value)
				{
					break decode;
				}
				delta = data[index];
				length = value;
				value = start;
			}
			while (true)
			{
				index++;
				int pos = counter;
				value = value - delta + 3;
				counter = pos + 1;
				result[pos] = (byte) value;
				if (counter == length)
				{
					break;
				}
				delta = data[index];
			}
		}
		// The hibyte constructor puts 0 in each char's high 8 bits, so every byte maps to one
		// Latin-1 character.
		return new String(result, 0);
	}

	private static void initByteTable()
	{
		stringBytes = new byte[]{};
		sizeHint = 80;
	}

	/**
	 * Rethrows any Throwable, checked ones included, without declaring it, because the cast to T
	 * is erased at run time; the RuntimeException return type lets callers write throw
	 * sneakyThrow(...).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
