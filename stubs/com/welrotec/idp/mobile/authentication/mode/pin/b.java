// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated PIN store, which util.keys2.SecretStore implements.
package com.welrotec.idp.mobile.authentication.mode.pin;

public interface b {
}
