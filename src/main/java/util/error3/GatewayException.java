/*
 * Exception that passes the fixed code 4000 to base class f, together with a category, a message
 * and format arguments; the second constructor also carries a cause.
 */
package util.error3;

import com.welrotec.idp.mobile.core.f;

public class GatewayException extends f {

	public GatewayException(int category, final String message, Object... args) {
		super(4000, category, message, args);
	}

	public GatewayException(int category, final Throwable cause, final String message, Object... args) {
		super (4000, category, cause, message, args);
	}

}
