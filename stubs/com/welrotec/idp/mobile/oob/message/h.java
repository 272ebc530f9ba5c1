// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated outgoing out-of-band message.
package com.welrotec.idp.mobile.oob.message;

public interface h extends f {
    void a(String title);
}
