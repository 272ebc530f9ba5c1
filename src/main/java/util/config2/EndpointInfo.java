package util.config2;

/**
 * Describes an endpoint by the scheme and authority of its URL.
 *
 */
public interface EndpointInfo {
	public String getScheme();
	public String getAuthority();
}
