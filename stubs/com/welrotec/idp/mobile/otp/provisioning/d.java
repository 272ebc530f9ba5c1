// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated PIN callback of the DSKPP provisioning.
package com.welrotec.idp.mobile.otp.provisioning;

public interface d {
}
