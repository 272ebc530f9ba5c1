package com.welrotec.idp.mobile.oob.message;

import com.welrotec.idp.mobile.oob.OobEvents;

/**
 * Interface for messages that carry payloads.
 * <p>
 * The payload is represented by {@link OobPayloadMessage#getPayload()}.
 * </p>
 */
public interface OobPayloadMessage extends OobEvents {
	/**
	 * Obtains the message's payload.
	 * @return payload.
	 */
	OobMessageBase getPayload();
}
