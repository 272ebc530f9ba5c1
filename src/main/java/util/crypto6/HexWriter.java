/*
 * Collects tag-length-value records in memory. Each write adds a type byte, then the length as two
 * big-endian bytes, then the data. For example, type 0x01 with 3 bytes of data produces 01 00 03
 * followed by the 3 bytes. clear writes zeros over the used part of the buffer before emptying it,
 * and finalize logs a warning and clears the buffer if it still holds data.
 */
package util.crypto6;

import java.io.ByteArrayOutputStream;

import util.log.Logger;

/**
 * Helper class used to serialize tagged fields prior to RSA encryption.
 */
public class HexWriter {

	private final byte[] singleByte = new byte[1];
	private final byte[] zeros = { 0, 0, 0 };
	private final ByteArrayOutputStream buffer;

	public HexWriter() {
		buffer = new ByteArrayOutputStream(1024);
	}

	public void write(byte type, byte[] data) {
		int length = data.length;

		// The two length bytes cannot hold more than 65535.
		if (length > 65535) {
			throw new IllegalArgumentException();
		}

		singleByte[0] = type;

		buffer.write(singleByte, 0, 1);
		buffer.write((byte) ((length >>> 8) & 0xFF));
		buffer.write((byte) (length & 0xFF));
		buffer.write(data, 0, length);
	}

	public void writePadding() {
		buffer.write(zeros, 0, zeros.length);
	}

	public byte[] toByteArray() {
		return buffer.toByteArray();
	}
	
	public void clear() {
		int size = buffer.size();
		buffer.reset();
		// After reset, these writes go into the same internal array from its start, overwriting
		// the old content with zeros. The second reset then empties the buffer.
		for(int i = 0; i < size; i++) {
			buffer.write(0);
		}
		buffer.reset();
	}
	
	@Override
	protected void finalize() throws Throwable {
		if (buffer.size() != 0) {
			Logger.error("HexWriter", "WARNING!!! THE HEXWRITER WAS NOT PROPERLY CLEARED. Make sure you call \'clear\' after the writer has been used.");
			clear();
		}
		super.finalize();
	}
}
