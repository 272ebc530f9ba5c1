// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated outgoing error message.
package com.welrotec.idp.mobile.oob.message;

public interface a extends h {
}
