// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated PIN input, which util.keys2.CryptoContext implements and util.provider.CredentialIssuer takes as an ErrorCode.
package com.welrotec.idp.mobile.authentication.mode.pin;

import util.error3.ErrorCode;

public interface a extends ErrorCode {
}
