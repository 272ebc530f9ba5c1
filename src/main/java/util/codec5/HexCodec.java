/*
 * Converts between byte arrays and hex text, two digits per byte, using the hexDigits table.
 * decodeChars rebuilds chars from packed ints with a copy of keyTable and is used only for the
 * odd-length error message.
 */
package util.codec5;

import android.view.ViewConfiguration;

import util.crypto4.KeyedBlockCipher;

public final class HexCodec
{
	public static byte[] hexToBytes(String source)
	{
		int block   = 2;
		int index   = 0;

		var strLen = source.length();

		// Each byte needs exactly two hex digits, so an odd-length string is rejected before any
		// parsing.
		if (strLen % block != 0)
		{
			throw new IllegalArgumentException(decodeChars(new int[]
			{
			}, (ViewConfiguration.getFadingEdgeLength() >> 16) + 10).intern());
		}

		var len = strLen / block;
		var out = new byte[len];

		for (; index < len; index++)
		{
			int start = index * block;
			// Parsed values from 128 to 255 wrap on the cast: "ff" gives 255, stored as -1.
			out[index] = (byte) Integer.parseInt(source.substring(start, start + block), 16);
		}

		return out;
	}

	public static String bytesToHex(byte[] source)
	{
		var builder = new StringBuffer();
		int index   = 0;

		for (; index < source.length; index++)
		{
			// The masks split the byte into its high and low nibbles: 0xA5 gives 160, shifted to
			// 10, and 5, and each indexes hexDigits.
			int mid = source[index] & 240;
			int supplier = source[index] & 15;

			builder.append(hexDigits[mid >> 4]);
			builder.append(hexDigits[supplier]);

		}

		return builder.toString();
	}

	static
	{
		// Both tables are filled once when the class loads, before any method here can run.
		initKeyTable();
		hexDigits = new char[]
		{
		};
	}

	static void initKeyTable()
	{
		keyTable = new int[]
		{
		};
	}

	/**
	 * Decodes an obfuscated string: each pair of ints holds four chars that are
	 * transformed with a copy of the key table.
	 */
	private static String decodeChars(int[] source, int max)
	{
		char[] cArray;
		char[] outArray;
		int[] tEXC;
		int   index;

		cArray = new char[4];
		outArray = new char[source.length << 1];
		// The block transform gets a copy, so keyTable itself stays as set for later calls.
		tEXC = keyTable.clone();

		for (index = 0; index < source.length; index += 2)
		{

			// Each int carries two chars, high 16 bits first, so two ints fill the four-char
			// block.
			cArray[0] = (char) (source[(index)] >> 16);
			cArray[1] = (char) (source[(index)]);
			cArray[2] = (char) (source[(index) + 1] >> 16);

			cArray[3] = (char) (source[(index) + 1]);

			KeyedBlockCipher.transformBlock(cArray, tEXC, false);

			outArray[(index << 1)] = cArray[0];
			outArray[(index << 1) + 1] = cArray[1];

			outArray[(index << 1) + 2] = cArray[2];

			outArray[(index << 1) + 3] = cArray[3];
		}

		// The output holds two chars per int and is cut to max, so max must not exceed that
		// length.
		return new String(outArray, 0, max);
	}

	public static char[] bytesToHexChars(byte[] source)
	{
		char[] resultArray = null;
		int    index = 0;

		var hash = null != source;

		// A null source yields null rather than an empty array.
		if (hash)
		{

			resultArray = new char[source.length * 2];

			for (; index < source.length; index++)
			{
				resultArray[index * 2] = hexDigits[(source[index] & 240) >> 4];
				resultArray[index * 2 + 1] = hexDigits[source[index] & 15];
			}
		}

		return resultArray;
	}

	private static final char[] hexDigits;
	private static int[]        keyTable;
}
