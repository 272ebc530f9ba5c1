package util.crypto6;

import java.util.Arrays;

/**
 * Helper class that serializes the data source, encrypts it with the given
 * RSA public key and returns the cipher text as hex. Intermediate buffers are
 * zeroed afterwards.
 */
public final class RsaHexEncryptor {

	public static String encrypt(HexDataSource source, byte[] modulus, byte[] exponent) throws CryptoException {
		byte[] data = null;
		byte[] encrypt = null;
		try {
			data = HexCodec.serialize(source);
			encrypt = RsaEncryptor.encrypt(data, modulus, exponent);
			return HexCodec.toHex(encrypt);
		} finally {
			if (data != null) {
				Arrays.fill(data, (byte) 0x00);
			}
			if (encrypt != null) {
				Arrays.fill(encrypt, (byte) 0x00);
			}
		}
	}
}
