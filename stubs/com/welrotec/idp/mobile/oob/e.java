// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated out-of-band payload.
package com.welrotec.idp.mobile.oob;

import java.util.Map;

import util.credential.SessionCredential;

public interface e {
    Map<String, SessionCredential> a();
}
