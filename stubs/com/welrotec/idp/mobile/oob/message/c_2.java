// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated incoming generic message.
package com.welrotec.idp.mobile.oob.message;

import util.credential.SessionCredential;

public interface c_2 extends e {
    SessionCredential a();
}
