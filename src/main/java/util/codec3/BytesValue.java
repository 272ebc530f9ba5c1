/*
 * Holds a byte array as a value that is encoded under tag 24, and is compared and hashed by
 * content.
 */
package util.codec3;

import org.bouncycastle.util.Arrays;

import java.io.IOException;

public class BytesValue extends EncodableValue
{
	private byte[] data;

	BytesValue(byte[] data)
	{
		this.data = data;
	}

	@Override
	int encodedLength()
	{
		// One tag byte, the length field and the content: 5 content bytes with a one-byte length
		// field give 7.
		return 1 + LengthCalculator.encodedLengthSize(data.length) + data.length;
	}

	@Override
	void encode(EncodingWriter encoder)
		throws IOException
	{
		encoder.writeEncoded(24, data);
	}

	@Override
	boolean sameAs(EncodableValue obj)
	{
		if (!(obj instanceof BytesValue))
		{
			return false;
		}

		BytesValue that = (BytesValue)obj;

		return Arrays.areEqual(this.data, that.data);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(data);
	}

	@Override
	boolean isEmpty()
	{
		return false;
	}
}
