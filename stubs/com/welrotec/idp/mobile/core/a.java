// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated runtime exception for a malformed licence token.
package com.welrotec.idp.mobile.core;

public class a extends FormattedRuntimeException {
    public a(String description) {
        super(description);
    }
}
