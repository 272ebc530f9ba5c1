/*
 * Keeps RSA key pairs in the Android keystore under caller-chosen aliases. The constructor loads
 * the keystore once; if that fails the field stays null and each method falls back: hasKey returns
 * false, lookups return null and deleteKey does nothing. getOrCreateKeyPair asks hasKey for a
 * readable entry and generates a pair when there is none, and getPublicKey2 exports its public
 * half as Base64. Failures go to Crashlytics, and those from reading an existing entry are
 * rethrown as client-type ServerDataException.
 */
package util.crypto2;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.eldevex.framework.error.exception.IceException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

public class AndroidKeyManager implements KeyManager {

    private Context context;
    private KeyStore keyStore;

    public AndroidKeyManager(Context context) {
        this.context = context;
        initKeyStore();
    }

    private void initKeyStore() {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) initialises the provider without an input stream; AndroidKeyStore needs
            // this before any lookup.
            this.keyStore.load(null);
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public boolean hasKey(String keystoreKey) {
        try {
            if (keyStore != null && keyStore.containsAlias(keystoreKey)) {
                // Reading the entry, not just checking the alias, proves it can be opened; an
                // alias whose entry throws here counts as missing.
                keyStore.getEntry(keystoreKey, null);
                return true;
            } else {
                return false;
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException | UnsupportedOperationException e) {
            // An unreadable entry is removed so that a fresh key pair can be generated
            deleteKey(keystoreKey);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    @Override
    public KeyPair getOrCreateKeyPair(String keystoreKey) throws com.eldevex.framework.error.exception.ServerDataException {
        if (keyStore == null) {
            return null;
        }
        try {
            // A missing or just-deleted unreadable entry leads to a new pair under the same alias;
            // a failed generation comes back as null, not as an exception.
            if (!hasKey(keystoreKey)) {
                return generateKeyPair(keystoreKey);
            } else {
                // The cast assumes the alias holds a private key entry; the public key is taken
                // from the certificate stored with it.
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keystoreKey, null);
                return new KeyPair(privateKeyEntry.getCertificate().getPublicKey(), privateKeyEntry.getPrivateKey());
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException | UnsupportedOperationException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT, e);
        }
    }

    @Override
    public String getPublicKey2(String keystoreKey) throws com.eldevex.framework.error.exception.ServerDataException {
        KeyPair keyPair = getOrCreateKeyPair(keystoreKey);
        if (keyPair == null) {
            return null;
        } else {
            // getEncoded gives the X.509 form of the public key; NO_WRAP keeps the text on one
            // line and NO_PADDING drops trailing '=' characters, so receivers must accept unpadded
            // Base64.
            return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP | Base64.NO_PADDING);
        }
    }

    public void deleteKey(String keystoreKey) {
        if (keyStore == null) {
            return;
        }
        try {
            keyStore.deleteEntry(keystoreKey);
        } catch (KeyStoreException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private KeyPairGeneratorSpec buildKeyPairSpec(String keystoreKey) {
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        // The self-signed certificate for the key is valid from now until 30 years on.
        endCal.add(Calendar.YEAR, 30);

        return new KeyPairGeneratorSpec.Builder(context)
                .setAlias(keystoreKey)
                .setSubject(new X500Principal("CN=" + keystoreKey))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(startCal.getTime())
                .setEndDate(endCal.getTime())
                .build();
    }

    private KeyPair generateKeyPair(String keystoreKey) {
        if (keyStore == null) {
            return null;
        }
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            keyPairGenerator.initialize(buildKeyPairSpec(keystoreKey));

            return keyPairGenerator.generateKeyPair();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

}
