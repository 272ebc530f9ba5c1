package util.crypto6;

/**
 * Receives each tag, length and value that HexCodec.readFields decodes.
 */
public interface FieldCallback {
	public void onField(byte tag, int length, byte[] value);
}
