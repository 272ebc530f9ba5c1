/*
 * Unchecked exception for image errors, carrying only a detail message.
 */
package util.imageerror;

public class ImageRuntimeException extends RuntimeException {

	public ImageRuntimeException(String detailMessage) {
		super(detailMessage);
	}
}
