/*
 * X509 trust manager that passes every check to a standard trust manager, built on first use from
 * a TrustManagerFactory and then reused. Subclasses change what is trusted by overriding
 * createTrustManagerFactory. The default here uses the platform's default algorithm over the
 * default trust material. Setup failures become CertificateException in the checks and an empty
 * issuer list in getAcceptedIssuers. Server chains are logged certificate by certificate before
 * being checked.
 */
package util.truststore;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import util.log.Logger;

/**
 * The TrustManager is responsible for deciding if a given server certificate is
 * an acceptable one.
 */
public abstract class BaseTrustManager implements X509TrustManager {

    private static String TAG = "BaseX509TrustManager";
    /**
     * The standard trust manager, created lazily by {@link #getStandardTrustManager()}.
     */
    private X509TrustManager standardTrustManager;

    protected TrustManagerFactory createTrustManagerFactory() throws NoSuchAlgorithmException, KeyStoreException {
        final TrustManagerFactory defaultTrustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the provider's default trust store.
        defaultTrustManagerFactory.init((KeyStore) null);
        return defaultTrustManagerFactory;
    }

    /**
     * creates the standard trust manager
     *
     * @return the standard trust manager
     */
    protected X509TrustManager getStandardTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        // If creation throws, the field stays null and the next call tries again.
        if (standardTrustManager == null) {
            Logger.verbose(TAG, "before createTrustManagersFactory");
            final TrustManagerFactory factory = createTrustManagerFactory();
            Logger.verbose(TAG, "after  createTrustManagersFactory, factory = " + factory);
            final TrustManager[] trustManagers = factory.getTrustManagers();
            // An empty result is reported as NoSuchAlgorithmException, which the check methods
            // turn into CertificateException.
            if (trustManagers.length == 0) {
                throw new NoSuchAlgorithmException("no trust manager found");
            }
            // Only the first manager returned is used, cast to X509TrustManager.
            standardTrustManager = (X509TrustManager) trustManagers[0];
            Logger.verbose(TAG, "created standard trust manager, mStandardTrustManager = " + standardTrustManager);
        }
        return standardTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            getStandardTrustManager().checkClientTrusted(chain, authType);
        } catch (NoSuchAlgorithmException e) {
            // Setup failures surface as CertificateException, the only checked exception the
            // interface allows, so the peer is rejected rather than the error escaping.
            throw new CertificateException(e);
        } catch (KeyStoreException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Logger.verbose(TAG, "in checkServerTrusted");
        Logger.verbose(TAG, "Got certificates:\n------------------");
        // Each received certificate is logged in full before delegation.
        for (X509Certificate certificate : chain) {
            Logger.verbose(TAG, certificate.toString());
        }
        try {
            getStandardTrustManager().checkServerTrusted(chain, authType);
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        } catch (KeyStoreException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // If the delegate cannot be built, this returns an empty array instead of throwing.
        X509Certificate[] acceptedIssuers = null;
        try {
            acceptedIssuers = getStandardTrustManager().getAcceptedIssuers();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            acceptedIssuers = new X509Certificate[0];
        }
        return acceptedIssuers;
    }
}
