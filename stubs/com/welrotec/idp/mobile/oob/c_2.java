// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated out-of-band response.
package com.welrotec.idp.mobile.oob;

public interface c_2 {
    boolean a();
}
