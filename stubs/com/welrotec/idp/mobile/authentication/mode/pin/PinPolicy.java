// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the PIN policy of its PIN authentication mode (only its type is used).
package com.welrotec.idp.mobile.authentication.mode.pin;

public class PinPolicy {
}
