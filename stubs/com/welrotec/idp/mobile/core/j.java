// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated protocol exception.
package com.welrotec.idp.mobile.core;

public class j extends ProtocolException {
    public j(String description) {
        super(description);
    }

    public j(Throwable cause, String description) {
        super(cause, description);
    }

    public j(int category, int code, Throwable cause, String description) {
        super(category, code, cause, description);
    }
}
