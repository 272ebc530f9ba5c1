// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated provisioning data.
package com.welrotec.idp.mobile.otp.provisioning;

import util.credential.SessionCredential;

public class a extends ProvisioningData {
    public a(SessionCredential serialNumber, SessionCredential publicKey, SessionCredential challenge, SessionCredential deviceId,
             SessionCredential sharedSecret, SessionCredential nonce, SessionCredential signature) {
        super(serialNumber, publicKey, challenge, deviceId, sharedSecret, nonce, signature);
    }
}
