// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated provider interface with a yes/no check.
package com.welrotec.idp.mobile.core;

public interface k {
    boolean a();
}
