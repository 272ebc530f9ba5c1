/*
 * An unchecked exception for binding failures, built from a message, a cause or both.
 */
package util.serial.bind;

public class SerialRuntimeException extends RuntimeException
{
	public SerialRuntimeException(String message) {
		super(message);
	}

	public SerialRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public SerialRuntimeException(Throwable cause) {
		super(cause);
	}

}
