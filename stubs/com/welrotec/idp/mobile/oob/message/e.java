// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated incoming out-of-band message.
package com.welrotec.idp.mobile.oob.message;

public interface e extends f {
    String b();
}
