package util.codec4;

import java.io.ByteArrayOutputStream;
import util.crypto4.BitPermuter;

/**
 * Helper for ByteStreamCodec to do simple in-memory conversion.
 *
 */
public class ByteTransform {

	private static final StreamCodec engine;

	private static long mask;

	static {
		initKeyBytes();
		initKey();
		engine = new ByteStreamCodec();
	}

	static void initKey() {
		mask = 6566182866167279958L;
	}

	public static byte[] encode(byte[] source) {

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			engine.encode(source, 0, source.length, out);
		} catch (final Exception e) {
			final StringBuilder message = new StringBuilder().append(unscramble("").intern());
			String detail;
			try {
				// method looked up by an encoded name
				detail = (String) Exception.class.getMethod(unpackName((short) 0, (byte) 0, (short) 0), (Class<?>[]) null)
						.invoke(e, (Object[]) null);
			} catch (final Throwable t) {
				final Throwable inner = t.getCause();
				if (inner != null) {
					throw sneakyThrow(inner);
				}
				throw sneakyThrow(t);
			}
			throw new EncodeException(message.append(detail).toString(), e);
		}
		return out.toByteArray();
	}

	/**
	 * Decodes an obfuscated string. The first four characters serve as key characters and are
	 * not part of the result.
	 */
	private static String unscramble(String scrambledChars) {
		final char[] c = BitPermuter.permute(mask, (scrambledChars != null) ? scrambledChars.toCharArray() : null);

		// start at 4 to step over key chars
		for (int pos = 4; pos < c.length; pos++) {
			c[pos] = (char) (c[pos] ^ c[pos % 4] ^ (long) (pos - 4) * mask);
		}

		// start at 4 to step over key chars
		return new String(c, 4, c.length - 4);
	}

	public static byte[] decode(byte[] source) {

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			engine.decode(source, 0, source.length, out);
		} catch (final Exception e) {
			final StringBuilder message = new StringBuilder().append(unscramble("").intern());
			String detail;
			try {
				// method looked up by an encoded name
				detail = (String) Exception.class.getMethod(unpackName((short) 0, (byte) 0, (short) 0), (Class<?>[]) null)
						.invoke(e, (Object[]) null);
			} catch (final Throwable t) {
				final Throwable inner = t.getCause();
				if (inner != null) {
					throw sneakyThrow(inner);
				}
				throw sneakyThrow(t);
			}
			throw new DecodeException(message.append(detail).toString(), e);
		}
		return out.toByteArray();
	}

	public static byte[] keyBytes;
	public static int marker;

	private static void initKeyBytes() {
		keyBytes = new byte[]{};
		marker = 154;
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }

	/**
	 * Builds a name from the key bytes.
	 */
	private static String unpackName(short len, byte shift, short offset) {
		int begin = 4 - shift * 4;
		int state = len * 3 + 103;
		final int _len = 10 - offset * 2;
		final byte[] bytes = keyBytes;
		final byte[] bs = new byte[_len];
		final int last = _len - 1;
		if (bytes == null) {
			state = begin + -state - 7;
			begin++;
		}
		for (int i = 0; ; i++) {
			bs[i] = (byte)state;
			if (i == last) {
				return new String(bs, 0);
			}
			final byte b = bytes[begin];
			begin++;
			state = state + -b - 7;
		}
	}
}
