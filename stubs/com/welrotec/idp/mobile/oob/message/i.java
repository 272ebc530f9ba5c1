// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: one of its obfuscated incoming message kinds.
package com.welrotec.idp.mobile.oob.message;

public interface i extends e {
}
