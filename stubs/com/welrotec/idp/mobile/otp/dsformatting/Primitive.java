// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: a value of its dynamic-signature formatting (only its type is used).
package com.welrotec.idp.mobile.otp.dsformatting;

public interface Primitive {
}
