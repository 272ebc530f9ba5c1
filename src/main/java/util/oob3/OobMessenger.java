/*
 * Returns an e built from a topic string and data bytes, and declares exception a on failure.
 */
package util.oob3;

import com.welrotec.idp.mobile.oob.message.e;

public interface OobMessenger extends OobBase {

	e createMessage(String topic, byte[] data) throws com.welrotec.idp.mobile.oob.a;
}
