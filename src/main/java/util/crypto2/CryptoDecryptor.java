/*
 * Decrypts server data with a private key, or with raw AES key bytes and an IV string.
 */
package util.crypto2;

import java.security.PrivateKey;

public interface CryptoDecryptor {

    byte[] decrypt(byte[] input, PrivateKey key) throws com.eldevex.framework.error.exception.ServerDataException;

    byte[] decryptAes(byte[] input, byte[] keys, String iv) throws com.eldevex.framework.error.exception.ServerDataException;

}
