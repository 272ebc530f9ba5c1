// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the versions of its DSKPP provisioning protocol.
package com.welrotec.idp.mobile.otp.provisioning;

public enum DskppProvisioningProtocol {
    PROVISIONING_PROTOCOL_V1(1);

    private final int version;

    DskppProvisioningProtocol(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
