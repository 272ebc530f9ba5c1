// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated connection handed to the DSKPP PIN exchange (only its type is used).
package com.welrotec.idp.mobile.core.net;

public interface a {
}
