/*
 * Exception that passes the fixed code 1001, the caller's category and the message to base class
 * f.
 */
package util.callback4;

import com.welrotec.idp.mobile.core.f;

public class CallbackException extends f {

	public CallbackException(int category, final String message) {
		super(1001, category, message);
	}
}
