package com.welrotec.idp.mobile.oob.message;

import util.credential.SessionCredential;

/**
 * An OOB message that can contain additional details.
 */
public interface OobDetailedMessage extends OobMessageBase {

	/**
	 * Retrieves the details of the message.
	 *
	 * @return details.
	 */
	SessionCredential getDetails();
}
