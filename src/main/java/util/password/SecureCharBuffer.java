package util.password;

import util.log.Logger;

import java.util.Arrays;

/**
 * Fixed-capacity char buffer that zeroes its contents when cleared. toString always shows a mask.
 */
public final class SecureCharBuffer {

	private final char[] chars;
	private int length;

	/**
	 * DO NOT put sensitive things like passwords in string form in memory! This is to be used instead.
	 * Remember that strings are immutable! They can be swapped to disk. Here, we can be sure that
	 * the data entered as chars will be wiped immediately. Call <code>clear()</code> when the data is
	 * no longer needed.
	 * @param chars The chars. Will be wiped.
	 * @return A new SecureCharBuffer
	 */
	public static SecureCharBuffer fromChars(final char[] chars)
	{
		// The caller's array is wiped in finally, even if copying it throws.
		try {
			final int length = chars.length;
			final SecureCharBuffer buffer = new SecureCharBuffer(length);

			for (final char c : chars)
			{
				buffer.append(c);
			}

			return buffer;
		} finally {
			wipe(chars);
		}
	}

	public SecureCharBuffer(int length) {
		this.chars = new char[length];
		this.length = 0;
	}

	/**
	 * Writing past the capacity given to the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public void append(char chr) {
		chars[length] = chr;
		length++;
	}

	/**
	 * Throws on an empty buffer, since length would go to -1.
	 */
	public void deleteLast() {
		length--;
		chars[length] = '\0';
	}

	public void clear() {
		while (size() > 0) {
			deleteLast();
		}
	}

	public int size() {
		return length;
	}

	/**
	 * Returns a copy that the caller must wipe itself.
	 */
	public char[] toCharArray() {
		return Arrays.copyOfRange(chars, 0, length);
	}

	/**
	 * Replace the values in a char array with blank characters ('\0')
	 * @param chars The array of characters
	 */
	public static void wipe(final char[] chars) {
		if (chars == null) {
			return;
		}
		Arrays.fill(chars, '\0');
	}

	/**
	 * Looks only at the first length chars; once cleared, length is 0, so this is true.
	 */
	public boolean isCleared() {
		for (int i = 0; i < length; i++) {
			if (chars[i] != '\0') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Hashes the whole backing array, including slots past length.
	 */
	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + Arrays.hashCode(chars);
		result = 31 * result + length;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SecureCharBuffer other = (SecureCharBuffer) obj;
		// Compares full backing arrays, so buffers with different capacities are never equal.
		if (!Arrays.equals(chars, other.chars)) {
			return false;
		}
		if (length != other.length) {
			return false;
		}
		return true;
	}

	@Override
	protected void finalize() throws Throwable {
		// Only clears and logs when live content is still unwiped.
		for (int i = 0; i < length; i++) {
			if (chars[i] != '\0') {
				clear();
				Logger.error(this.toString(),
                        "WARNING!!! THE PASSWORD WAS NOT PROPERLY CLEARED. Make sure you call 'clear' after the password has been used.");
				break;
			}
		}
		super.finalize();
	}

	@Override
	public final String toString() {
		return "*****";
	}
}
