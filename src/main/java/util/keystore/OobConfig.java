package util.keystore;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.net.TlsConfiguration;
import com.welrotec.idp.mobile.oob.OobConfiguration;

/**
 * Configuration needed to setup an out of band channel.
 */
public class OobConfig extends OobConfiguration {

		private OobRootPolicy rootPolicy = OobRootPolicy.IGNORE;
    private DeviceFingerprintSource fingerprintSource = DeviceFingerprintSource.a;
    private TlsConfiguration tlsConfig = new TlsConfiguration();
    
    /**
     * Creates an instance.
     * @param rootPolicy Policy code for the root detection feature.
     * @param tlsConfig TLS-related configuration.
     * @param fingerprintSource Source of the fingerprint.
     */
    public OobConfig(OobRootPolicy rootPolicy, TlsConfiguration tlsConfig, 
        DeviceFingerprintSource fingerprintSource) {
        this.rootPolicy = rootPolicy;
        this.tlsConfig = tlsConfig;
        this.fingerprintSource = fingerprintSource;
    }
    
    /**
     * Policy code for root detection.
     * @return Policy code.
     */
    public OobRootPolicy b() {
        return rootPolicy;
    }
    
    /**
     * Device fingerprint source.
     * @return Device fingerprint source.
     */
    public DeviceFingerprintSource c() {
        return fingerprintSource;
    }
    
    /**
     * TLS related configuration.
     * @return TLS configuration.
     */
    public TlsConfiguration d() {
        return tlsConfig;
    }
}
