// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated out-of-band client.
package com.welrotec.idp.mobile.oob;

import com.welrotec.idp.mobile.oob.message.g;

public interface b {
    com.welrotec.idp.mobile.oob.registration.a a();

    g a(String remoteId, String alias);
}
