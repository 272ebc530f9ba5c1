package com.welrotec.idp.mobile.oob.registration;

/**
 * A factory for creating registration messages.
 */
public interface OobRegistrationFactory {

	/**
	 * Construct a registration message from a registration request.
	 *
	 * @param tempToken Contains the information necessary to construct the registration message.
	 * @return OOB registration message.
	 */
	OobRegistrationMessage createRegistrationMessage(OobRegistrationRequest tempToken);
}
