package util.crypto6;

/**
 * A checked exception that RsaEncryptor throws to wrap any encryption failure.
 */
public class CryptoException extends Exception {
	public CryptoException() {
		super();
	}

	public CryptoException(Throwable cause) {
		super(cause);
	}
}
