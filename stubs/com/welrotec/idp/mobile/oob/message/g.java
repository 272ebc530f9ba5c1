// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated message manager of one user.
package com.welrotec.idp.mobile.oob.message;

import com.welrotec.idp.mobile.oob.c_2;

import util.credential.Credential;

public interface g {
    b a(int timeoutSeconds);

    d a(String contentType, Credential content);

    c_2 a(d message);
}
