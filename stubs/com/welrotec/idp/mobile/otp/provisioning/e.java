// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated provisioning request builder, which builds the request (g) of the provisioning exchange.
package com.welrotec.idp.mobile.otp.provisioning;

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
        g request = new g(protocol.getVersion()) {
        };
        request.registrationCode = secret;
        request.url = serviceUrl;
        request.keyId = label;
        request.secret = requestData;
        request.counter = responseData;
        request.attributes = attributes;
        request.tlsConfiguration = tlsConfiguration;
        return request;
    }
}
