/*
 * Exception type that extends i and passes the nested cause and message to its constructor.
 */
package util.error4;

import com.welrotec.idp.mobile.core.i;

/**
 * provide a consistent exception
 */
public class ProtectedException extends i {
	public ProtectedException() {
	}

	public ProtectedException(Throwable nested, String message) {
		super(nested, message);
	}

}
