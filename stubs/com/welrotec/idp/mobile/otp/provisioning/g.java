// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated provisioning operation,
// here carrying what util.token.TokenClient needs for the provisioning exchange with the server.
package com.welrotec.idp.mobile.otp.provisioning;

import com.welrotec.idp.mobile.core.net.TlsConfiguration;

import java.net.URL;
import java.util.Map;

import util.credential.SessionCredential;

public abstract class g {
    /** The protocol version. */
    protected int a_8;
    public SessionCredential registrationCode;
    public URL url;
    public String keyId;
    public byte[] secret;
    public byte[] counter;
    public Map<String, SessionCredential> attributes;
    public TlsConfiguration tlsConfiguration;

    protected g(int protocolVersion) {
        a_8 = protocolVersion;
    }
}
