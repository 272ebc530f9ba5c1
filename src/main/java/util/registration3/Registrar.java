/*
 * Single-method contract that yields a SecureChannel from connect.
 */
package util.registration3;

import util.channel.SecureChannel;

public interface Registrar {
    SecureChannel connect() throws com.welrotec.idp.mobile.oob.a;
}
