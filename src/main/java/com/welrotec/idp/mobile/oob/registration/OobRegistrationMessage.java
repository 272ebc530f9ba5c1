package com.welrotec.idp.mobile.oob.registration;

import com.welrotec.idp.mobile.oob.OobEvents;

/**
 * An OOB registration message.
 */
public interface OobRegistrationMessage extends OobEvents {
	/**
	 * Get the raw payload of the registration message.
	 *
	 * @return payload
	 */
	String getPayload();
}
