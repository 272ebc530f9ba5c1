// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated registration response.
package com.welrotec.idp.mobile.oob.registration;

public interface b {
    boolean a();

    String b();
}
