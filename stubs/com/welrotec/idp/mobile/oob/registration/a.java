// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated registration manager.
package com.welrotec.idp.mobile.oob.registration;

public interface a {
    b a(OobRegistrationRequest request);
}
