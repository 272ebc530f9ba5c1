package com.welrotec.idp.mobile.oob.message;

import util.credential.Credential;

/**
 * An OOB request message.
 */
public interface OobRequest extends OobMutableMessage {
	
	/**
	 * Gets the data carried by the request.
	 * 
	 * @return credential data.
	 */
	Credential getData();
}
