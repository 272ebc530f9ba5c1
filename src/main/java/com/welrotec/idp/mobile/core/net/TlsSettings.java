/*
 * Holds TLS settings as read-only values: a certificate array, a permit array and an int of flags,
 * each returned by its getter.
 */
package com.welrotec.idp.mobile.core.net;

import java.security.cert.X509Certificate;

public final class TlsSettings {

    private X509Certificate[] certificates;
    private TlsConfiguration.Permit[] permits;
    private int flags;

    public X509Certificate[] getCertificates() {
        // Returns the stored array itself, so a caller that changes its elements changes this
        // object's certificates too.
        return certificates;
    }

    public TlsConfiguration.Permit[] getPermits() {
        return permits;
    }

    public int getFlags() {
        return flags;
    }
}
