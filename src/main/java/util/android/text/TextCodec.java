/*
 * Maps a long to another long by modular exponentiation and folds a long into an int, and a
 * private routine builds strings by swapping character pairs through a fixed alphabet. Every
 * method reads and rewrites the shared static counters hashCodeBase and hashCodeStep, kept in 0 to
 * 127 by the modulo 128. Because parity tests on those counters choose the path taken, results
 * depend on the order of earlier calls. hashLong gets its exponent and modulus by calling
 * decodeText and parsing each result as base-16 text.
 */
package util.android.text;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.math.BigInteger;
import util.numeric.IntOps;

public class TextCodec extends NativeLoader
{
    // Rolling state, updated on every call.
    private static int hashCodeBase;
    private static int hashCodeStep = 1;
    private static char[] ALPHABET = new char[] {};
    private static char PAD_CHARACTER = 7;
    
	static long hashLong(long value)
	{
		int base = (hashCodeStep + 0x51) % 128;
		hashCodeBase = base;

		BigInteger number;
		// A non-negative value is used as it is, and a negative one is read as its unsigned 64-bit
		// value, so modPow never gets a negative base; for example -1 becomes (2^63 - 1) + 2^63 =
		// 2^64 - 1.
		if (value >= 0L)
			number = BigInteger.valueOf(value);
		else
		{
			hashCodeStep = (base + 5) % 128;
			// Unsigned value of a negative long
			number = BigInteger.valueOf(value & 0x7fffffffffffffffL).subtract(BigInteger.valueOf(Long.MIN_VALUE));
		}

		BigInteger exponent = new BigInteger(decodeText(TextUtils.indexOf("", '0', 0, 0) + 11, "",
				(byte) (70 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))), 16);
		BigInteger modulus = new BigInteger(decodeText(TextUtils.indexOf("", '0', 0) + 19, "",
				(byte) (88 - TextUtils.getOffsetBefore("", 0))), 16);
		// longValue keeps only the low 64 bits of the power, so a modulus wider than 64 bits can
		// give a negative result.
		long result = number.modPow(exponent, modulus).longValue();

		hashCodeStep = (hashCodeBase + 0x51) % 128;
		return result;
	}
	
	static int foldToInt(long value)
	{
		int step = hashCodeStep;
		hashCodeBase = (step + 0x4d) % 128;
		// Takes low-half bits where 0xaa55aa55 is set and high-half bits where the complementary
		// 0x55aa55aa is set, so each result bit comes from exactly one half; for example
		// 0xFFFFFFFF00000000 gives 0x55aa55aa.
		int folded = (int) value & 0xaa55aa55 | (int) (value >> 32) & 0x55aa55aa;
		int next = step + 21;
		hashCodeBase = next % 128;
		// This returns only when step plus 21 is even, that is when hashCodeStep was odd on entry.
		if (next % 2 == 0)
			return folded;

		// An odd state ends in a NullPointerException.
		int length = ((Object[]) null).length;
		return folded;
	}
	
	// Decodes data two characters at a time, substituting through ALPHABET.
	private static String decodeText(int length, String data, byte shift)
	{
		int state = (hashCodeBase + 75) % 128;
		hashCodeStep = state;
		char[] chars = null;
		if (data != null)
		{
			hashCodeBase = (state + 15) % 128;
			chars = data.toCharArray();
		}
        char[] alphabet = ALPHABET;
        char pad = PAD_CHARACTER;
		
        // The output has exactly length characters, and data must be non-null with at least length
        // characters whenever length is positive, since indexes up to length - 1 are read from it.
        char[] output = new char[length];

        // An odd length decodes its last character alone by subtracting shift, and the pair loop
        // then covers an even count; for example length 5 sets output[4] from chars[4] and then
        // handles pairs 0-1 and 2-3.
        if (length % 2 != 0)
		{
			length--;
            output[length] = (char) (chars[length] - shift);
        }
		if (length > 1)
		{
			hashCodeStep = (hashCodeBase + 99) % 128;
			hashCodeBase = (hashCodeStep + 121) % 128;
			for (int index = 0; index < length; index += 2)
			{
				int step = hashCodeStep;
				int next = step + 27;
				hashCodeBase = next % 128;
				char first;
				char second;
				pair:
				{
					// A pair of equal characters is shifted down by shift and skips the
					// substitution; an unequal pair breaks out of the block to the alphabet lookup
					// below.
					if (next % 2 == 0)
					{
						first = chars[index];
						second = chars[index + 1];
						if (first != second)
							break pair;
					}
					else
					{
						first = chars[index];
						second = chars[index % 0];
						if (first != second)
							break pair;
					}
					step += 71;
					hashCodeBase = step % 128;
					if (step % 2 != 0)
					{
						output[index] = (char) (first % shift);
						output[index - 1] = (char) (second << shift);
						continue;
					}
					output[index] = (char) (first - shift);
					output[index + 1] = (char) (second - shift);
					continue;
				}

				// Each character is split by pad into a quotient and a remainder. The three cases
				// below then choose how these are recombined into ALPHABET indexes: equal
				// remainders, differing quotients, or equal quotients.
				int value_1 = IntOps.divide(first, pad);
				int digit_1 = IntOps.remainder(first, pad);
				int value_2 = IntOps.divide(second, pad);
				int digit_2 = IntOps.remainder(second, pad);

				// When the remainders match, each quotient goes through previousIndex before being
				// recombined with its own remainder.
				if (digit_1 == digit_2)
				{
					int strength_1 = IntOps.previousIndex(value_1, pad);
					int strength_2 = IntOps.previousIndex(value_2, pad);

					int index_1 = IntOps.multiplyAdd(strength_1, digit_1, pad);
					int index_2 = IntOps.multiplyAdd(strength_2, digit_2, pad);

					output[index] = alphabet[index_1];
					output[index + 1] = alphabet[index_2];
				}
				else if (value_1 != value_2)
				{
					// When the remainders and the quotients both differ, each character keeps its
					// own quotient and takes the other character's remainder.
					int index_1 = IntOps.multiplyAdd(value_1, digit_2, pad);
					int index_2 = IntOps.multiplyAdd(value_2, digit_1, pad);

					output[index] = alphabet[index_1];
					output[index + 1] = alphabet[index_2];
				}
				else
				{
					// When the quotients are equal but the remainders differ, previousIndex is
					// applied to the remainders instead, and only this case of the three advances
					// hashCodeStep.
					int strength_1 = IntOps.previousIndex(digit_1, pad);
					int strength_2 = IntOps.previousIndex(digit_2, pad);

					int index_1 = IntOps.multiplyAdd(value_1, strength_1, pad);
					int index_2 = IntOps.multiplyAdd(value_2, strength_2, pad);

					output[index] = alphabet[index_1];
					output[index + 1] = alphabet[index_2];

					hashCodeStep = (hashCodeBase + 125) % 128;
				}
			}
		}
        return new String(output);
	}
}
