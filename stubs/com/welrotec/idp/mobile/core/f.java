// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated coded exception of the core.
package com.welrotec.idp.mobile.core;

public class f extends CodedException {
    public f(int category, int code, String message, Object... args) {
        super(category, code, message, args);
    }

    public f(int category, int code, Throwable cause, String message, Object... args) {
        super(category, code, cause, message, args);
    }
}
