// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated provisioning request builder. The request it builds (util.sdk.core.provisioning.ProvisioningRequest, as ProvisioningRequestBuilder.build makes) is missing from the tree, so the build step fails until it is there.
package com.welrotec.idp.mobile.otp.provisioning;

import com.welrotec.idp.mobile.core.i;
import com.welrotec.idp.mobile.core.net.TlsConfiguration;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import util.credential.SessionCredential;

public class e {
    private final SessionCredential secret;
    private final URL serviceUrl;
    private final MobileProvisioningProtocol protocol;
    private final String label;
    private final byte[] requestData;
    private final byte[] responseData;
    private Map<String, SessionCredential> attributes = new HashMap<>();
    private TlsConfiguration tlsConfiguration = new TlsConfiguration();

    public e(SessionCredential secret, URL serviceUrl, MobileProvisioningProtocol protocol, String label,
             byte[] requestData, byte[] responseData) {
        this.secret = secret;
        this.serviceUrl = serviceUrl;
        this.protocol = protocol;
        this.label = label;
        this.requestData = requestData;
        this.responseData = responseData;
    }

    public e a(Map<String, SessionCredential> parameters) {
        attributes = parameters;
        return this;
    }

    public e a(TlsConfiguration configuration) {
        tlsConfiguration = configuration;
        return this;
    }

    public g a() {
        throw new i("No provisioning request for %s: util.sdk.core.provisioning.ProvisioningRequest is missing", serviceUrl);
    }
}
