// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated provisioning exception.
package com.welrotec.idp.mobile.otp.provisioning;

public class f extends ProvisioningException {
    public f(String detailMessage) {
        super(detailMessage);
    }
}
