/*
 * A final SerialRuntimeException subtype whose three constructors pass their arguments straight to
 * the superclass.
 */
package util.serial.bind;

public final class StrictSerialException extends SerialRuntimeException
{
	public StrictSerialException(String message) {
		super(message);
	}
	
	public StrictSerialException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public StrictSerialException(Throwable cause) {
		super(cause);
	}
}
