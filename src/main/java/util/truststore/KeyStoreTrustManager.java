/*
 * Trust manager whose trusted certificates come from a BKS key store read from a StreamSource
 * instead of the system defaults. The base class calls createTrustManagerFactory on first use, so
 * the stream is opened and read then; later checks reuse the delegate. Load errors become
 * KeyStoreException, which the base turns into CertificateException.
 */
package util.truststore;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;

/**
 * Verifies if certificate is trusted. Validation test is done against the keystore read from the stream source.
 *
 */
public final class KeyStoreTrustManager extends BaseTrustManager {

    private final StreamSource streamSource;

    public KeyStoreTrustManager(final StreamSource streamSource) {
        this.streamSource = streamSource;
    }

    @Override
    protected TrustManagerFactory createTrustManagerFactory() throws NoSuchAlgorithmException, KeyStoreException {
        final KeyStore trustStore = loadKeyStore();
        final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(trustStore);
        return factory;
    }

    private KeyStore loadKeyStore() throws KeyStoreException {
        final InputStream trustStoreInputStream = streamSource.openStream();
        // BKS is the Bouncy Castle key store format available on Android.
        final KeyStore keyStore = KeyStore.getInstance("BKS");
        try {
            keyStore.load(trustStoreInputStream, "TRUSTSTORE_PASSWORD".toCharArray());
        } catch (Exception e) {
            // Any load failure is wrapped, so callers deal with one exception type.
            throw new KeyStoreException(e);
        } finally {
            // The stream is closed whether loading succeeded or not; close errors are ignored.
            if (trustStoreInputStream != null) {
                try {
                    trustStoreInputStream.close();
                } catch (IOException e) {
                    // ignore exception
                }
            }
        }
        return keyStore;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, final String authType) throws CertificateException {
        super.checkServerTrusted(chain, authType);
    }

}
