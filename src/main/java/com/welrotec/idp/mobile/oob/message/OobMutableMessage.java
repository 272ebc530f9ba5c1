package com.welrotec.idp.mobile.oob.message;

/**
 * Extension of {@link OobMessageInfo} with mutator.
 */
public interface OobMutableMessage extends OobMessageInfo {
	/**
	 * Set the message's subject.
	 *
	 * @param subject Subject to be set.
	 */
	void setSubject(String subject);
}
