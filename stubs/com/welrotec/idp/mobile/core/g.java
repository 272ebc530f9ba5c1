// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated general exception.
package com.welrotec.idp.mobile.core;

public class g extends GeneralException {
    public g(String description) {
        super(description);
    }

    public g(Throwable cause, String description) {
        super(cause, description);
    }
}
