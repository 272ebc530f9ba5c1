/*
 * Image-loading exception carrying an IceException type and a fixed -1 code, built directly or
 * from a ServerDataException.
 */
package util.imageerror;

import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

public class ImageLoadException extends IceException {
	public ImageLoadException(IceExceptionType type, Throwable cause) {
		super(type, -1, cause);
	}

	public ImageLoadException(ServerDataException e) {
		this(e.type, e);
	}
}
