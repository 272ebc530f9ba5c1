// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated device fingerprint
// exception, one of the SDK's coded exceptions (f) with the category of DeviceFingerprintException.
package com.welrotec.idp.mobile.core.devicefingerprint;

import com.welrotec.idp.mobile.core.f;

public class a extends f {
    public a(String message) {
        super(1002, 3100, message);
    }

    public a(int exceptionCode, String message) {
        super(1002, exceptionCode, message);
    }

    public a(int exceptionCode, Throwable cause, String message) {
        super(1002, exceptionCode, cause, message);
    }
}
