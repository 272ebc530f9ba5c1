// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated provisioning operation.
package com.welrotec.idp.mobile.otp.provisioning;

public abstract class g {
    /** The protocol version. */
    protected int a_8;

    protected g(int protocolVersion) {
        a_8 = protocolVersion;
    }
}
