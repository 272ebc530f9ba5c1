package util.keystore;

/**
 * Out of band exception using error code 5019.
 */
public class OobException extends com.welrotec.idp.mobile.oob.a {
	/**
	 * Create an <code>OobException</code> with a cause.
	 * @param throwable Exception cause.
	 * @param description Error description.
	 */
	public OobException(Throwable throwable, String description) {
    super(5019, throwable, description);
  }

    /**
     * Create an <code>OobException</code> without a cause.
     * @param description Error description.
     */
    public OobException(String description) {
    super(5019, description);
  }
}
