// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated listener of the DSKPP provisioning, which the app implements.
package com.welrotec.idp.mobile.otp.provisioning;

import android.util.Pair;

import java.util.List;

import util.credential.SessionCredential;

public interface c_2 {
    void a(String tokenName, DskppPinPolicy policy, d pinCallback);

    void a(String tokenName, a provisioningData);

    void a(String tokenName, SessionCredential sessionId);

    boolean a(String tokenName, SessionCredential pin, List<Pair<String, SessionCredential>> pairs);
}
