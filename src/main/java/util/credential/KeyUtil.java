package util.credential;

import android.view.View;
import android.view.ViewConfiguration;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Helpers for building RSA public keys and reading the current time.
 */
public final class KeyUtil {

	public static byte[] encodedBytes = null;
	public static int mode = 0;
	private static int stepCounter;
	private static int stepIndex;
	private static char[] charTable;
	private static long xorKey;

	static {
		initTables();
		stepCounter = 0;
		stepIndex = 1;
		charTable = new char[]{};
		xorKey = 4696659965335544205L;
	}

	/**
	 * Build an RSA public key.
	 *
	 * @param mod The modulus of the public key
	 * @param exp The public exponent of the public key
	 * @return The RSA public key built from the given modulus and exponent
	 */
	public static PublicKey buildRsaPublicKey(final byte[] mod, final byte[] exp) {
		try {
			final BigInteger modulus = new BigInteger(mod);
			final BigInteger exponent = new BigInteger(exp);
			final RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, exponent);
			PublicKey key;
			try {
				char keyChar = (char) (1605 - View.getDefaultSize(0, 0));
				float scrollFriction = ViewConfiguration.getScrollFriction();
				key = KeyFactory.getInstance(decodeChars(keyChar, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2,
						View.MeasureSpec.getSize(0)).intern()).generatePublic(keySpec);
			} catch (Exception e) {
				byte first;
				String text;
				try {
					Class exceptionClass = Exception.class;
					first = (byte) 0;
					byte second = (byte) (first + 1);
					text = (String) exceptionClass.getMethod(decodeBytes(first, second, (byte) (second - 1)), null).invoke(e, null);
				} catch (Throwable reflectionError) {
					Throwable cause = reflectionError.getCause();
					if (cause != null) {
						throw cause;
					}
					throw reflectionError;
				}
				Throwable nested;
				try {
					Class<Exception> exceptionType = Exception.class;
					byte second = (byte) first;
					nested = (Throwable) exceptionType.getMethod(decodeBytes(first, second, (byte) (second + 1)), null).invoke(e, null);
				} catch (Throwable reflectionError) {
					Throwable cause = reflectionError.getCause();
					if (cause != null) {
						throw cause;
					}
					throw reflectionError;
				}
				throw new IllegalArgumentException(text, nested);
			}
			int step = stepIndex + 95;
			stepCounter = step % 128;
			int parity = step % 2;
			return key;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Read the current time.
	 *
	 * @return The current time in milliseconds from a calendar in the decoded time zone
	 */
	public static long getCalendarMillis() {
		int step = stepCounter + 73;
		stepIndex = step % 128;
		int parity = step % 2;
		final Calendar calendar;

		calendar = Calendar.getInstance(TimeZone.getTimeZone(decodeChars((char) (ViewConfiguration.getDoubleTapTimeout()
				>> 16), (ViewConfiguration.getPressedStateDuration() >> 16) + 3,
				(ViewConfiguration.getTouchSlop() >> 8) + 3).intern()));

		long timeInMillis = calendar.getTimeInMillis();
		int nextStep = stepIndex + 95;
		stepCounter = nextStep % 128;
		int nextParity = nextStep % 2;
		return timeInMillis;
	}

	// Decodes a string from the character table using the given key, length and offset.
	private static String decodeChars(char key, int length, int offset) {
		char[] chars = new char[length];
		int index = 0;
		while ((index < length ? 1 : 0) == 1) {
			int counter = stepCounter;
			int step = counter + 73;
			stepIndex = step % 128;
			int parity = step % 2;
			chars[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
			index++;
			int nextStep = counter + 63;
			stepIndex = nextStep % 128;
			int nextParity = nextStep % 2;
		}
		return new String(chars);
	}

	// Decodes a string from the encoded byte table, each byte being a delta to the previous character.
	private static String decodeBytes(short base, short start, short size) {
		int value = 103 - base * 3;
		byte[] table = encodedBytes;
		int length = 10 - size * 2;
		int position = 13 - start * 9;
		byte[] bytes = new byte[length];
		int last = length - 1;
		int index;
		if (table == null) {
			int previous = position;
			position++;
			value = previous + last - 9;
			index = 0;
		} else {
			index = 0;
		}
		while (true) {
			bytes[index] = (byte) value;
			if (index == last) {
				return new String(bytes, 0);
			}
			index++;
			byte delta = table[position];
			position++;
			value = value + delta - 9;
		}
	}

	private static void initTables() {
		encodedBytes = new byte[]{};
		mode = 201;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
