package util.crypto6;

/**
 * Supplies the key and the extra fields that HexCodec.serialize writes.
 */
public interface HexDataSource {

	public String getKey();

	public void writeTo(HexWriter writer);
}
