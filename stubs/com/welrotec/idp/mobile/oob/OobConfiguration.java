// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the configuration of its out-of-band part; the builder makes the SDK's own util.keystore.OobConfig.
package com.welrotec.idp.mobile.oob;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.net.TlsConfiguration;

import util.keystore.OobConfig;

public class OobConfiguration {
    public enum OobRootPolicy {
        IGNORE, UNREGISTER
    }

    /** Builder. */
    public static class a {
        private OobRootPolicy rootPolicy = OobRootPolicy.IGNORE;
        private TlsConfiguration tlsConfiguration = new TlsConfiguration();
        private DeviceFingerprintSource fingerprintSource = DeviceFingerprintSource.a;

        public a a(OobRootPolicy policy) {
            rootPolicy = policy;
            return this;
        }

        public a a(TlsConfiguration configuration) {
            tlsConfiguration = configuration;
            return this;
        }

        public a a(DeviceFingerprintSource source) {
            fingerprintSource = source;
            return this;
        }

        public OobConfiguration a() {
            return new OobConfig(rootPolicy, tlsConfiguration, fingerprintSource);
        }
    }
}
