// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated fetch response carrying a message.
package com.welrotec.idp.mobile.oob.message;

public interface b {
    e b();
}
