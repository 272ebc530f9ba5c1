package com.welrotec.idp.mobile.oob.message;

/**
 * A plain OOB message.
 */
public interface OobMessageBase extends OobMessageInfo {

	/**
	 * Gets the sender of the message.
	 *
	 * @return sender.
	 */
	String getSender();
}
