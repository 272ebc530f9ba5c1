// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the TLS settings of its connections.
package com.welrotec.idp.mobile.core.net;

import java.security.cert.X509Certificate;

public class TlsConfiguration {
    public enum Permit {
        INSECURE_CONNECTIONS, SELF_SIGNED_CERTIFICATES, HOSTNAME_MISMATCH
    }

    private final X509Certificate[] certificates;
    private final Permit[] permits;

    public TlsConfiguration() {
        this(new X509Certificate[0], new Permit[0]);
    }

    public TlsConfiguration(Permit[] permits) {
        this(new X509Certificate[0], permits);
    }

    public TlsConfiguration(X509Certificate[] certificates, Permit[] permits) {
        this.certificates = certificates.clone();
        this.permits = permits.clone();
    }
}
