/*
 * Reads a byte array from front to back through one cursor. Every read moves the cursor past the
 * bytes it consumed.
 */
package util.crypto6;

import java.util.Arrays;

public class ByteReader {
	private final byte[] data;
	private int position;

	public ByteReader(byte[] data) {
		this.data = data;
		this.position = 0;
	}

	public boolean hasRemaining() {
		return this.position < this.data.length;
	}

	public byte readByte() {
		byte result = this.data[position];
		this.position += 1;
		return result;
	}

	public int readShort() {
		int result = 0;

		// Reads two bytes as a big-endian unsigned value. For example, bytes 0x01 0x02 give 258.
		// Masking keeps the result in 0..65535.
		result += (this.data[position] & 0xFF) << 8;
		result += (this.data[position + 1] & 0xFF);

		position += 2;
		
		return result;
	}

	public byte[] readBytes(int length) {
		// If the read runs past the end, copyOfRange fills the missing bytes with zeros, and the
		// position still advances by the full length.
		byte[] copyOfRange = Arrays.copyOfRange(data, position, position + length);
		position += length;
		return copyOfRange;
	}
}
