// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated base of out-of-band messages.
package com.welrotec.idp.mobile.oob.message;

public interface f {
    String c();

    String d();

    String e();
}
