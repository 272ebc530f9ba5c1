// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the versions of its mobile provisioning protocol.
package com.welrotec.idp.mobile.otp.provisioning;

public enum MobileProvisioningProtocol {
    PROVISIONING_PROTOCOL_V3(3), PROVISIONING_PROTOCOL_V5(5);

    private final int version;

    MobileProvisioningProtocol(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
