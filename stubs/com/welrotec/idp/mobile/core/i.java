// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated runtime exception with a formatted message.
package com.welrotec.idp.mobile.core;

public class i extends FormattedRuntimeException {
    public i() {
    }

    public i(String description, Object... args) {
        super(description, args);
    }

    public i(Throwable cause, String description, Object... args) {
        super(cause, description, args);
    }
}
