/*
 * Creates an AES key in the Android KeyStore that needs user authentication for every use, and
 * sets up ciphers that use it. Call createFingerprintKey first: both init methods look up the key
 * under the same alias it stores. Build the Cipher with createCipher, then pass it to initCipher
 * or initCipherForDecrypt. Decryption needs the IV that the encrypting cipher generated. Key
 * creation failures are wrapped in a ServerDataException of type CLIENT. Cipher setup failures are
 * logged and reported as false.
 */
package util.fingerprint2;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import util.log.Logger;

public final class FingerprintCrypto {

    public static void createFingerprintKey(KeyStore keyStore) throws ServerDataException {
        try {
            // A KeyStore instance must be loaded before use; the null parameter loads the Android
            // KeyStore without an input stream.
            keyStore.load(null);
            // The generator is bound to the Android KeyStore provider, so the key is created and
            // kept inside the store rather than handed out as raw material.
            KeyGenerator keyGenerator = createKeyGenerator();
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constraints (purposes) in the constructor of the Builder
            keyGenerator
                    .init(new KeyGenParameterSpec.Builder("abn_fingerprint_key",
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
            // The returned key is discarded; later calls fetch it again by its alias.
            keyGenerator.generateKey();
        } catch (IOException | NoSuchAlgorithmException | CertificateException | InvalidAlgorithmParameterException | ServerDataException e) {
            // The ServerDataException from createKeyGenerator is also caught here, so it reaches
            // callers nested inside a second one.
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        }
    }

    private static KeyGenerator createKeyGenerator() throws ServerDataException {
        try {
            // Throws NoSuchProviderException if the device has no Android KeyStore provider.
            return KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES,
                            "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, "Failed to get an instance of KeyGenerator", e);
        }
    }

    public static Cipher createCipher() throws ServerDataException {
        try {
            // The transformation must match the CBC block mode and PKCS7 padding the key was
            // restricted to, or init rejects the key.
            return Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, "Failed to get an instance of Cipher", e);
        }
    }


    /**
     * Initialize the {@link Cipher} instance for encryption with the key created in the
     * {@link #createFingerprintKey(KeyStore)} method.
     *
     * @return {@code true} if initialization is successful, {@code false} if the key could not
     * be loaded or used.
     */
    public static boolean initCipher(KeyStore keyStore, Cipher cipher) {
        try {
            keyStore.load(null);
            // No IV is passed, so the cipher generates its own; read it with getIV after init and
            // keep it for initCipherForDecrypt.
            cipher.init(Cipher.ENCRYPT_MODE,
                    (SecretKey) keyStore.getKey("abn_fingerprint_key",
                            null));
            return true;
        } catch (IOException | NoSuchAlgorithmException | CertificateException | InvalidKeyException | KeyStoreException | UnrecoverableKeyException e) {
            // KeyPermanentlyInvalidatedException is a subclass of InvalidKeyException, so a key
            // invalidated by enrollment changes also ends here as false.
            Logger.errorWithThrowable("FingerprintManagerCompatHelper", "initCipher", e);
            return false;
        }
    }

    public static boolean initCipherForDecrypt(KeyStore keyStore, Cipher cipher, byte[] iv) {
        try {
            keyStore.load(null);
            cipher.init(Cipher.DECRYPT_MODE,
                    (SecretKey) keyStore.getKey("abn_fingerprint_key",
                            null),
                    new IvParameterSpec(iv));
            return true;
        } catch (IOException | NoSuchAlgorithmException | CertificateException | InvalidKeyException | KeyStoreException | UnrecoverableKeyException | InvalidAlgorithmParameterException e) {
            Logger.errorWithThrowable("FingerprintManagerCompatHelper", "initCipherDecrypt", e);
            return false;
        }
    }

}
