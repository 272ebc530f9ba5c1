// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated listener interface with a yes/no callback.
package com.welrotec.idp.mobile.core;

public interface c_2 {
    boolean a();
}
