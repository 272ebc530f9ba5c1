/*
 * Derives a byte array of a requested length from a key and an input by running a MAC repeatedly
 * for each block and joining the blocks together. transformChunks splits the requested length into
 * MAC-sized blocks, asks processBlock for each one by its 1-based index, and trims the last block
 * to fit. processBlock chains MAC calls and XORs every result into one block. decodeString treats
 * the static alphabet and xorKey fields as a substitution grid and is used only to build an error
 * message.
 */
package util.cipher3;

import android.text.AndroidCharacter;
import android.text.TextUtils;

import util.core.crypto.mac.Algorithm;
import util.annotation.MethodMarker;
import util.crypto4.IntMath;
import util.device2.CodecUtils;

public final class CipherUtil
{

	/**
	 * Grid width for decodeString: a char's row is its value divided by this, and its column is
	 * the remainder.
	 */
	private static char xorKey = 4;

	private static char[] alphabet = {
	};

	private CipherUtil()
	{
	}

	/**
	 * Derives one output block: the MAC is applied repeatedly, starting from the input
	 * followed by the 4-byte block index, and all results are XORed together.
	 */
	@MethodMarker
	private static byte[] processBlock(Algorithm algorithm, byte[] key, byte[] input, int blockLength, int index)
	{

		// The block index is stored in a single byte of the 4-byte suffix, so indices above 255
		// cannot be encoded and are rejected.
		if (index > 255)
		{
			throw new IllegalArgumentException(decodeString(TextUtils.getTrimmedLength("") + 18,
					(byte) (152 - AndroidCharacter.getMirror('0')), "").intern());
		}

		var output = new byte[algorithm.macLength()];
		var block  = new byte[input.length + 4];
		var lastBytes = new byte[4];
		int offset = 0;

		// Only the lowest byte is written, in the last position, so index 2 gives the suffix 00 00
		// 00 02.
		lastBytes[3] = (byte) (index & ~0xFFFFFF00);

		System.arraycopy(input, 0, block, 0, input.length);
		System.arraycopy(lastBytes, 0, block, input.length, 4);

		var ary = block;

		// Because this is a do-while, at least one MAC is computed even when blockLength is zero
		// or negative. The first pass MACs the input plus its suffix, and each later pass MACs the
		// previous pass's result.
		do
		{
			ary = CryptoUtils.computeMac(algorithm.algorithmName(), key, ary);

			xorInPlace(output, ary);
			offset += 1;
		}
		while (offset < blockLength);

		CodecUtils.mixBytes(ary);

		CodecUtils.mixBytes(lastBytes);

		CodecUtils.mixBytes(block);

		return output;
	}

	@MethodMarker
	public static byte[] transformChunks(Algorithm algorithm, byte[] input, byte[] key, int iterations, int length)
	{
		byte[] output;

		int blockIndex  = 1;
		int blockCount  = 0;
		int outputOffset = 0;
		int lastBlockSize;

		output = new byte[length];

		// number of MAC-sized blocks needed to cover the requested length
		while (algorithm.macLength() * blockCount < length)
		{
			blockCount++;
		}

		// With those numbers, 70 - 2*32 = 6 bytes are taken from the third block. For length 0 the
		// loop below never runs and an empty array is returned.
		lastBlockSize = length - (blockCount - 1) * algorithm.macLength();

		for (; blockIndex <= blockCount; blockIndex++)
		{
			var bRep = processBlock(algorithm, input, key, iterations, blockIndex);

			// Only the final block is cut to lastBlockSize; earlier blocks are copied whole.
			if (blockIndex == blockCount)
			{
				System.arraycopy(bRep, 0, output, outputOffset, lastBlockSize);
				outputOffset += lastBlockSize;
			}
			else
			{
				System.arraycopy(bRep, 0, output, outputOffset, algorithm.macLength());
				outputOffset += algorithm.macLength();
			}

			CodecUtils.mixBytes(bRep);
		}

		return output;
	}

	protected static void xorInPlace(byte[] left, byte[] right)
	{
		// The loop runs over the length of left, so right must be at least as long; any extra
		// bytes in right are ignored.
		for (int offset = 0; offset < left.length; offset++)
		{
			left[offset] = (byte) (left[offset] ^ right[offset]);
		}
	}

	/**
	 * Decodes an obfuscated string by substituting character pairs within the alphabet grid.
	 */
	private static String decodeString(int max, byte start, String input)
	{

		char[] intArray;
		char[] alpha;


		int      index = 0;
		char     cha;
		char     cHaH;
		int      ln;
		char[]   output;
		boolean  result;
		boolean  flag;

		if ((input != null ? 'G' : 7) == 'G')
		{
			intArray = input.toCharArray();
		}
		else
		{
			intArray = null;
		}

		alpha = alphabet;
		cHaH = xorKey;

		output = new char[max];

		// An odd max leaves one unpaired last char, which is only shifted back by start; the rest
		// are handled two at a time. The input must hold at least max chars.
		ln = max % 2;
		flag = 0 != ln;

		max = max + (-1) * ln;

		if (flag)
		{
			output[max] = (char) (intArray[max] - start);
		}

		result = max > 1;

		if (result)
		{
			for (; index < max; index += 2)
			{
				int tV = index + 1;

				cha = intArray[index];

				char cHar = intArray[tV];

				// an equal pair is only shifted back by start
				if (cha == cHar)
				{
					output[index] = (char) (cha - start);
					output[index + 1] = (char) (cHar - start);
				}
				else
				{
					int row1 = IntMath.divide(cha, cHaH);
					int col1 = IntMath.remainder(cha, cHaH);
					int row2 = IntMath.divide(cHar, cHaH);
					int col2 = IntMath.remainder(cHar, cHaH);

					boolean b1 = col1 == col2;

					// Same column: each char's row goes through IntMath.previousIndex while its
					// column is kept, and the result indexes the alphabet.
					if (b1)
					{
						int bc1 = IntMath.previousIndex(row1, cHaH);
						int bc2 = IntMath.previousIndex(row2, cHaH);

						row1 = IntMath.multiplyAdd(bc1, col1, cHaH);
						row2 = IntMath.multiplyAdd(bc2, col2, cHaH);

						output[index] = alpha[row1];
						output[index + 1] = alpha[row2];

					}
					else if (row1 != row2)
					{

						int bi1 = IntMath.multiplyAdd(row1, col2, cHaH);
						int bi2 = IntMath.multiplyAdd(row2, col1, cHaH);

						output[index] = alpha[bi1];
						output[index + 1] = alpha[bi2];


					}
					else
					{
						int cb1 = IntMath.previousIndex(col1, cHaH);
						int cb2 = IntMath.previousIndex(col2, cHaH);

						int bi1 = IntMath.multiplyAdd(row1, cb1, cHaH);
						int bi2 = IntMath.multiplyAdd(row2, cb2, cHaH);

						output[index] = alpha[bi1];
						output[index + 1] = alpha[bi2];
					}
				}
			}
		}



		return new String(output);
	}
}
