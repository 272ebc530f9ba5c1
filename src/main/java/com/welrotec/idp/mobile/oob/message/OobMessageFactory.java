package com.welrotec.idp.mobile.oob.message;

import com.welrotec.idp.mobile.oob.OobEvents;

import util.credential.Credential;

/**
 * A factory for creating various OOB messages.
 */
public interface OobMessageFactory {

	/**
	 * Creates an OOB request.
	 *
	 * @param senderDN Sender name.
	 * @param dataToSign The data carried by the request.
	 * @return OOB request
	 */
	OobRequest createRequest(String senderDN, Credential dataToSign);

	/**
	 * Creates a message by a given type.
	 *
	 * @param messageType Type of the desired message.
	 * @return Newly created message.
	 */
	OobPayloadMessage createMessageByType(int messageType);

	/**
	 * Creates a message based on the provided message.
	 *
	 * @param original Message to create the new message from.
	 * @return Message based on the original.
	 */
	OobEvents createMessage(OobMutableMessage original);
}
