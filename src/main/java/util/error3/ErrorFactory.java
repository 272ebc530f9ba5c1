package util.error3;

public class ErrorFactory {
	private ErrorFactory() {
	}

	/**
	 * Creates a new instance of the factory.
	 */
	public static ErrorFactory create() {
			return new ErrorFactory();
	}
}
