// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated out-of-band exception.
package com.welrotec.idp.mobile.oob;

public class a extends OobException {
    public a(int code, String description) {
        super(code, description);
    }

    public a(int code, Throwable cause, String description) {
        super(code, cause, description);
    }

    public a(Throwable cause, String description) {
        super(cause, description);
    }
}
