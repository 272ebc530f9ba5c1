/*
 * Builds the OTP and out-of-band configurations, prepares the temp directory and creates the SDK
 * core instance once, in the constructor. getCryptoContext then only returns that stored instance,
 * so all callers sharing one SdkConfigurator share one core instance.
 */
package util.arr;

import android.content.Context;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.net.TlsConfiguration;
import com.welrotec.idp.mobile.oob.OobConfiguration;
import com.welrotec.idp.mobile.otp.OtpConfiguration;

import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import org.koin.java.KoinJavaComponent;
import util.network.CryptoContextProvider;

/**
 * Configures the core, OTP and OOB parts of the Welrotec SDK and keeps the resulting core instance.
 */
public class SdkConfigurator implements CryptoContextProvider {
    private final com.welrotec.idp.mobile.core.e sdk;

    /**
     * Create a new {@link SdkConfigurator} instance.
     *
     * @param context the context from a service or an activity
     */
    public SdkConfigurator(Context context) {
        com.welrotec.idp.mobile.core.b.a(context);
        OtpConfiguration otpConf = new OtpConfiguration.a()
                .a(OtpConfiguration.TokenRootPolicy.IGNORE)
                .a();

        // The issuers accepted by the trust manager resolved from Koin become the certificate
        // array of the out-of-band TLS configuration, which is given no permits.
        List<X509Certificate> authoritiveCA = Arrays.asList(KoinJavaComponent.get(X509TrustManager.class).getAcceptedIssuers());
        TlsConfiguration tlsConfig = new TlsConfiguration(authoritiveCA.toArray(new X509Certificate[authoritiveCA.size()]), new TlsConfiguration.Permit[]{});
        // The fingerprint source is fed the package name's bytes in the platform default charset.
        DeviceFingerprintSource deviceFP = new DeviceFingerprintSource(context.getPackageName().getBytes());
        OobConfiguration oobConfig = new OobConfiguration.a()
                .a(tlsConfig)
                .a(OobConfiguration.OobRootPolicy.IGNORE)
                .a(deviceFP)
                .a();
        // This is set before the core instance is created. Any later code that places temporary
        // files through java.io.tmpdir, such as File.createTempFile, then writes into the app's
        // private directory.
        System.setProperty("java.io.tmpdir", context.getDir("files", Context.MODE_PRIVATE).getPath());
        com.welrotec.idp.mobile.core.e.a(null);
        sdk = com.welrotec.idp.mobile.core.e.a(emptyKey(), otpConf, oobConfig);
    }

    @Override
    public com.welrotec.idp.mobile.core.e getCryptoContext() {
        return sdk;
    }

    private byte[] emptyKey() {
        return new byte[]{};
    }
}
