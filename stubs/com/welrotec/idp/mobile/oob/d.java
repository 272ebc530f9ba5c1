// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated out-of-band manager. The SDK's client behind it (util.keystore.ServiceConfig, the OobClient that OobManager.newRequest makes) is missing from the tree, so a client cannot be made yet.
package com.welrotec.idp.mobile.oob;

import com.welrotec.idp.mobile.core.i;

import java.net.URL;
import java.security.interfaces.RSAPublicKey;

public final class d {
    private static final d INSTANCE = new d();

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }

    /** Makes the client of the OOB service at baseUrl, identified by serviceId and reference, with the server key. */
    public b a(URL baseUrl, String serviceId, String reference, RSAPublicKey publicKey) {
        throw new i("No OOB client for %s: util.keystore.ServiceConfig is missing", baseUrl);
    }
}
