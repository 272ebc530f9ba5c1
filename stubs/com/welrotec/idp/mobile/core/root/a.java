// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its obfuscated exception thrown when the root policy refuses a rooted device.
package com.welrotec.idp.mobile.core.root;

public class a extends RootDetectionException {
}
