/*
 * Exception that passes the fixed code 3000 and category 4100 to base class f, so callers supply
 * only a message.
 */
package util.provider;

import com.welrotec.idp.mobile.core.f;

public class OtpException extends f {

	public OtpException(final String message) {
		super(3000, 4100, message);
	}
}
