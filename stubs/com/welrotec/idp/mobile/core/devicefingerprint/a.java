// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated device fingerprint exception.
package com.welrotec.idp.mobile.core.devicefingerprint;

public class a extends DeviceFingerprintException {
    public a(String message) {
        super(message);
    }

    public a(int exceptionCode, String message) {
        super(exceptionCode, message);
    }

    public a(int exceptionCode, Throwable cause, String message) {
        super(exceptionCode, cause, message);
    }
}
