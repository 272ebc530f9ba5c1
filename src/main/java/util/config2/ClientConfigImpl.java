package util.config2;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import java.math.BigInteger;
import java.net.URL;
import java.security.spec.RSAPublicKeySpec;

/**
 * The client configuration of the out-of-band service, as AppConfigImpl reads it: the service at
 * url + endpoint, the app's id, version and locale, and the service's public key.
 */
public class ClientConfigImpl implements ClientConfig {

	private final String appId;
	private final String version;
	private final String locale;
	private final String endpoint;
	private final URL url;
	private final RSAPublicKeySpec publicKeySpec;

	public ClientConfigImpl(String appId, String version, String locale, String endpoint, URL url,
							String modulus, String exponent) {
		this.appId = appId;
		this.version = version;
		this.locale = locale;
		this.endpoint = endpoint;
		this.url = url;
		this.publicKeySpec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent));
	}

	@Override
	public String getAppId() {
		return appId;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public String getLocale() {
		return locale;
	}

	@Override
	public String getEndpoint() {
		return endpoint;
	}

	@Override
	public URL getUrl() {
		return url;
	}

	/** The user's id at the service: the profile's key (base and sequence number). */
	@Override
	public String getEndpointFor(UserProfile userProfile) {
		return userProfile.getFullKey();
	}

	@Override
	public RSAPublicKeySpec getPublicKeySpec() {
		return publicKeySpec;
	}
}
