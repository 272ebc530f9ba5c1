// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated outgoing generic message.
package com.welrotec.idp.mobile.oob.message;

import util.credential.Credential;

public interface d extends h {
    Credential a();
}
