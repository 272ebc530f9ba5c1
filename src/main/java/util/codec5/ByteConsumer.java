package util.codec5;

/**
 * Receives a byte array.
 */
public interface ByteConsumer
{
	void accept(byte[] data);
}
