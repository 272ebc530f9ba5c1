// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated check result interface.
package com.welrotec.idp.mobile.core;

public interface h {
    boolean a();
}
