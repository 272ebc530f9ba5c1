// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated OTP token manager, which util.provider.OtpClient extends.
package com.welrotec.idp.mobile.otp;

import com.welrotec.idp.mobile.core.f;
import com.welrotec.idp.mobile.core.j;

import java.util.Set;

public interface b {
    Set<String> collectEnabledNames() throws j;

    Set<String> listTokenNames() throws j;

    void prepareToken(String name) throws f;

    void deleteToken(String name) throws f;
}
