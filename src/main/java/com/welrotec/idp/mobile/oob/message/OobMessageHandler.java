package com.welrotec.idp.mobile.oob.message;

import com.welrotec.idp.mobile.oob.OobEvents;

/**
 * Handles OOB responses.
 */
public interface OobMessageHandler {
	/**
	 * Called with a received response.
	 *
	 * @param response The received message.
	 */
	void handle(OobEvents response);
}
