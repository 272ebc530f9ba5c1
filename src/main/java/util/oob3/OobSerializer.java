/*
 * Converts an h into bytes, and declares exception a on failure.
 */
package util.oob3;

import com.welrotec.idp.mobile.oob.message.h;

public interface OobSerializer extends OobBase {

	byte[] serialize(h messageFrom) throws com.welrotec.idp.mobile.oob.a;
}
