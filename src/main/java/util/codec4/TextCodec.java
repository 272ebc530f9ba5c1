/*
 * Converts byte arrays to text and back through one static TextStreamCodec held in engine. toText,
 * toTextRange and encode all funnel into encodeRange, which collects the engine's output in a
 * ByteArrayOutputStream, while fromText sends a String to the engine's decode. On failure, each
 * path builds a message from deriveKey plus the exception's detail fetched by reflection, then
 * wraps both in EncodeException or DecodeException. The static block must run initKeyBytes and
 * initState before any call, because unpackName reads keyBytes and deriveKey reads mask, counter
 * and salt.
 */
package util.codec4;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;
import util.bytes3.StringDecoder;
import util.crypto4.CharMixer;

/**
 * Helper class to convert bytes to a String, and back.
 *
 */
public class TextCodec {

	private final static StreamCodec engine;

	private static char salt = 0x0000;

	private static long mask;

	private static int counter = 0;

	static {
		initKeyBytes();
		initState();
		engine = new TextStreamCodec();
	}

	static void initState() {
		salt = 0;
		mask = 5655081855504759984L;
		counter = 0;
	}

	public static String toText(byte[] source) {
		// Reads source.length, so source must be non-null; the whole array is covered.
		return toTextRange(source, 0, source.length);
	}

	public static String toTextRange(byte[] source, int offset, int length) {
		return StringDecoder.decodeLatin1(encodeRange(source, offset, length));
	}

	public static byte[] encode(byte[] source) {
		return encodeRange(source, 0, source.length);
	}

	public static byte[] encodeRange(byte[] source, int offset, int length) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// The output buffer's bytes are returned only when the engine finishes without
			// throwing.
			engine.encode(source, offset, length, out);
		} catch (final Exception e) {
			final StringBuilder message = new StringBuilder().append(deriveKey("", TextUtils.indexOf("", "", 0, 0) + 1501612912, "", (char)(1386 - (ViewConfiguration.getMinimumFlingVelocity()>>16)), "").intern());
			String detail;
			try {
				final byte[] bytes = keyBytes;
				// method looked up by an encoded name
				detail = (String) Exception.class.getMethod(unpackName((byte) (bytes[21] - 1), (byte) -bytes[16], (byte) bytes[7]), (Class<?>[]) null)
						.invoke(e, (Object[]) null);
			} catch (final Throwable t) {
				// A reflective invoke reports the target's own failure as the cause, so the cause
				// is rethrown when present and the throwable itself otherwise.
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
	 * The cast to T is erased, so any Throwable escapes unchecked; the return type only lets
	 * callers write throw before the call.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }

	/**
	 * Decodes an obfuscated string from the given key material.
	 */
	private static String deriveKey(String cloak, int multiplier, String key, char seed, String salt) {
		final char[] saltChars = (salt != null) ? salt.toCharArray() : null;
		final char[] keyChars = (key != null) ? key.toCharArray() : null;
		final char[] key1 = ((cloak != null) ? cloak.toCharArray() : null).clone();
		final char[] vector1 = saltChars.clone();
		// key1 and vector1 are copies, so CharMixer.mix changes these arrays and not the caller's
		// data.
		key1[0] = (char)(seed^key1[0]);
		vector1[2] += (char)multiplier;
		char[] result = new char[keyChars.length];
		for (int pos = 0; pos < result.length; ++pos) {
			CharMixer.mix(key1, vector1, pos);
			// The result has the length of key; position 0 uses key1[3], position 1 uses key1[0].
			// TextCodec.salt is qualified because the parameter salt shadows the field.
			result[pos] = (char)(keyChars[pos]^key1[(pos + 3) % 4]^mask^(long)counter^TextCodec.salt);
		}
		return new String(result);
	}

	public static byte[] fromText(String source) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			engine.decode(source, out);
		} catch (final Exception e) {
			final StringBuilder message = new StringBuilder();
			byte[] bytes;
			int value;
			try {
				bytes = keyBytes;
				// class and method looked up by encoded names
				value = (Integer) Class.forName(unpackName((byte) (bytes[30] - 1), (byte) bytes[4], (byte) bytes[5]))
						.getMethod(unpackName((byte) bytes[4], (byte) bytes[9], (byte) bytes[4]), (Class<?>[]) null)
						.invoke(null, (Object[]) null);
			} catch (final Throwable t) {
				final Throwable inner = t.getCause();
				if (inner != null) {
					throw sneakyThrow(inner);
				}
				throw sneakyThrow(t);
			}
			// The reflected int, shifted right by 22 bits, lowers the multiplier passed to
			// deriveKey.
			message.append(deriveKey("", 80515135 - (value>>22), "", (char)(40004 - (ViewConfiguration.getMaximumDrawingCacheSize()>>24)), "").intern());
			String detail;
			try {
				// method looked up by an encoded name
				detail = (String) Exception.class.getMethod(unpackName((byte) (bytes[21] - 1), (byte) -bytes[16], (byte) bytes[7]), (Class<?>[]) null)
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
	public static int tag;

	private static void initKeyBytes() {
		keyBytes = new byte[]{};
		tag = 126;
	}

	/**
	 * Builds a name from the key bytes.
	 */
	private static String unpackName(int len, int shift, short offset) {
		final byte[] bytes = keyBytes;
		// The first output byte is shift * 6 + 97, so a shift of 1 gives 103.
		int state = shift * 6 + 97;
		int begin = 30 - offset;
		// The name has len + 5 bytes, so a len of 0 gives five bytes.
		final int _len = len + 5;
		final byte[] bs = new byte[_len];
		final int last = _len - 1;
		if (bytes == null) {
			state = last + begin - 2;
			begin++;
		}
		// Each later byte adds keyBytes[begin] - 2 to the running state, with begin starting at 30
		// - offset; the loop ends only through the return at index last.
		for (int i = 0; ; i++) {
			bs[i] = (byte)state;
			if (i == last) {
				return new String(bs, 0);
			}
			final byte b = bytes[begin];
			begin++;
			state = state + b - 2;
		}
	}
}
