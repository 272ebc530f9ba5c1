package com.welrotec.idp.mobile.oob.message;

/**
 * An OOB message receivable by an OOB client.
 * 
 * This object contains information about an OOB message.
 */
public interface OobMessageInfo {

	/**
	 * Get the message's subject.
	 *
	 * @return subject.
	 */
	String getSubject();

	/**
	 * Get the message's body.
	 *
	 * @return body.
	 */
	String getBody();

	/**
	 * Get the message's timestamp.
	 *
	 * @return timestamp.
	 */
	String getTimestamp();
}
