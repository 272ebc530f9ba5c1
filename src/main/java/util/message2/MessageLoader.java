/*
 * Declares loadContent, which yields a Payload or throws either checked exception.
 */
package util.message2;

import java.io.UnsupportedEncodingException;

import util.config.Payload;

public interface MessageLoader {
    Payload loadContent() throws UnsupportedEncodingException, com.welrotec.idp.mobile.oob.a;
}
