// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated coded exception of token provisioning (only thrown by the SDK).
package com.welrotec.idp.mobile.core;

public class g extends CodedException {
    public g(int category, int code, String message) {
        super(category, code, message);
    }
}
