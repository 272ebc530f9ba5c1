/*
 * Converts bytes to uppercase hex text and back, and builds and parses tag-length-value records.
 * serialize writes the source's key as tag 0x01 in ISO-8859-1, lets the source append its own
 * fields, then adds three zero bytes. readFields decodes hex back into fields, one tag byte plus a
 * two-byte length plus the value, until no bytes remain.
 */
package util.crypto6;

import java.io.UnsupportedEncodingException;

public final class HexCodec {
	
	public static byte[] serialize(HexDataSource dataSource) {
		HexWriter writer = new HexWriter();
		
		try {
			String key = dataSource.getKey();
			
			try {
				writer.write((byte) 0x01, key.getBytes("iso-8859-1"));
			} catch (UnsupportedEncodingException e) {
			}
			
			dataSource.writeTo(writer);
			
			// When read back, these three zeros decode as one final field with tag 0, length 0 and
			// an empty value.
			writer.writePadding();

			// toByteArray returns a new array, so clearing the writer in finally does not zero the
			// returned bytes.
			return writer.toByteArray();
		} finally {
			writer.clear();
		}
	}

	public static void readFields(String hex, FieldCallback callback) {
		byte[] serialized = fromHex(hex);
		ByteReader reader = new ByteReader(serialized);
		
		while (reader.hasRemaining()) {
			// Bytes 0x80 and above become negative ints here, but the cast back to byte in onField
			// restores the original tag.
			int tag = reader.readByte();
			int length = reader.readShort();
			byte[] value = reader.readBytes(length);
			
			callback.onField((byte)tag, length, value);
		}
	}

	public static String toHex(byte[] data) {
		int len = data.length;
		StringBuffer hex = new StringBuffer(len * 2);
		
		for (int i = 0; i < len; i++) {
			// The shift promotes the byte to an int with its sign extended, and the mask removes
			// those bits. For example, 0xAF gives high digit 'A' and low digit 'F'.
			char h = hexDigit((byte) (data[i] >>> 4 & 0x0F));
			char l = hexDigit((byte) (data[i] & 0x0F));
			hex.append(h);
			hex.append(l);
		}
		
		return hex.toString();
	}

	private static char hexDigit(byte v) {
		int value = v & 0xFF;
		if (value >= 0x10) {
			throw new IllegalArgumentException("Value is not a HEX digit: "
					+ value);
		} else if (value >= 0x0A) {
			value = 0x41 + (value - 0x0A); // ASCII "A" == 0x41
		} else {
			value = 0x30 + value; // ASCII "0" == 0x30
		}
		return (char) value;
	}

	public static byte[] fromHex(String hex) {
		if (hex == null) {
			return null;
		}

		int len = hex.length();
		// The length must be even because two characters make one byte. For example, "0A1" is
		// rejected.
		if (len % 2 != 0) {
			throw new IllegalArgumentException("String presents a fractional number of bytes");
		}

		byte[] res = new byte[len / 2];

		for (int i = 0, j = 0; i < res.length; i++) {
			char h = hex.charAt(j++);
			char l = hex.charAt(j++);

			// the low digit is validated before the high digit
			int low = hexValue(l);
			res[i] = (byte) ((hexValue(h) << 4) + low);
		}

		return res;
	}

	private static int hexValue(char c) {
		// Upper-casing first lets lowercase digits such as "af" decode like "AF".
		char ch = Character.toUpperCase(c);
		if (ch >= '0' && ch <= '9') {
			return 0x00 + (ch - '0');
		} else if (ch >= 'A' && ch <= 'F') {
			return 0x0A + (ch - 'A');
		} else {
			throw new IllegalArgumentException("Not a HEX digit: " + c);
		}
	}
}
