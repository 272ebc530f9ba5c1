/*
 * Decrypts Base64-encoded ciphertext in two ways: RSA with PKCS#1 padding using a private key, or
 * AES in CBC mode with PKCS5 padding using raw key bytes and a Base64 IV. Both methods decode the
 * input before decrypting. Each listed failure, bad Base64 included, is recorded to Crashlytics
 * and rethrown as a client-type ServerDataException.
 */
package util.crypto2;

import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.eldevex.framework.error.exception.IceException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DefaultCryptoDecryptor implements CryptoDecryptor {

    @Override
    public byte[] decrypt(byte[] input, PrivateKey key) throws com.eldevex.framework.error.exception.ServerDataException {
        try {
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA + "/" + KeyProperties.BLOCK_MODE_ECB + "/" + KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
            cipher.init(Cipher.DECRYPT_MODE, key);

            // Input is Base64 text as bytes, not raw ciphertext; malformed Base64 raises
            // IllegalArgumentException, which the catch below handles.
            byte[] decoded = Base64.decode(input, Base64.DEFAULT);
            return cipher.doFinal(decoded);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT, e);
        }
    }

    @Override
    public byte[] decryptAes(byte[] input, byte[] keys, String iv) throws com.eldevex.framework.error.exception.ServerDataException {
        try {
            // The IV string must decode to 16 bytes, the AES block size, or init throws
            // InvalidAlgorithmParameterException.
            IvParameterSpec ivSpec = new IvParameterSpec(Base64.decode(iv.getBytes("UTF-8"), Base64.DEFAULT));
            // keys is used directly as the AES key, so it must be 16, 24 or 32 bytes long.
            SecretKeySpec secretkeys = new SecretKeySpec(keys, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretkeys, ivSpec);

            byte[] decoded = Base64.decode(input, Base64.DEFAULT);
            // A wrong key or IV usually surfaces here as BadPaddingException.
            return cipher.doFinal(decoded);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException | IllegalArgumentException | UnsupportedEncodingException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT, e);
        }
    }

}
