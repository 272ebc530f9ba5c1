// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated protocol exception,
// one of the SDK's coded exceptions (f) with the category and code of ProtocolException.
package com.welrotec.idp.mobile.core;

public class j extends f {
    public j(String description) {
        super(1000, 3000, description);
    }

    public j(Throwable cause, String description) {
        super(1000, 3000, cause, description);
    }

    public j(int category, int code, Throwable cause, String description) {
        super(category, code, cause, description);
    }
}
