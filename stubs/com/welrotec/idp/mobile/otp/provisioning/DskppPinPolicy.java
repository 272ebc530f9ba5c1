// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the PIN policy a DSKPP server sends.
package com.welrotec.idp.mobile.otp.provisioning;

public class DskppPinPolicy {
    public enum PinComplexity {
        COMPLEX_ALPHANUMERIC
    }
}
