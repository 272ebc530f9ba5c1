package util.config2;

/**
 * Describes an endpoint by an id and a secret.
 *
 */
public interface EndpointInfo {
	/**
	 * @return identifier for this endpoint
	 */
	public String getId();
	/**
	 * Secret paired with the id from getId.
	 */
	public String getSecret();
}
