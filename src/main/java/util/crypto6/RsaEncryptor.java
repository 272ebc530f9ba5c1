/*
 * Encrypts bytes with RSA using PKCS#1 v1.5 padding, under a public key built from the raw bytes
 * of the modulus and exponent. Any failure in key building, cipher lookup or encryption is
 * rethrown as CryptoException.
 */
package util.crypto6;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Utility class used to create RSA encrypted material
 */
public final class RsaEncryptor {

	public static byte[] encrypt(byte[] data, byte[] modulus, byte[] exponent) throws CryptoException {
		return rsaEncrypt(data, toBigInteger(modulus), toBigInteger(exponent));
	}

	private static byte[] rsaEncrypt(byte[] data, BigInteger modulus, BigInteger publicExponent) throws CryptoException {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			Cipher encryptCipher = Cipher.getInstance("RSA/None/PKCS1Padding");
			PublicKey pubKey = keyFactory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
			encryptCipher.init(Cipher.ENCRYPT_MODE, pubKey);
			
			// An RSA cipher buffers its input in update and produces the whole block in doFinal.
			// Input longer than the key size minus 11 bytes fails there.
			encryptCipher.update(data);

			return encryptCipher.doFinal();
		} catch (Exception e) {
			throw new CryptoException(e);
		}
	}

	private static BigInteger toBigInteger(byte[] data) {
		// A positive signum reads the bytes as an unsigned big-endian number, so {0xFF} gives 255,
		// not -1.
		return new BigInteger(+1, data);
	}
}
