/*
 * Declares client settings: app id, version, locale, endpoint as string or URL, a per-user-profile
 * endpoint, and an RSA public key.
 */
package util.config2;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import java.net.URL;
import java.security.spec.RSAPublicKeySpec;

public interface ClientConfig {

	String getAppId();

	String getVersion();

	String getLocale();

	String getEndpoint();
	URL getUrl();
	String getEndpointFor(UserProfile userProfile);
	public RSAPublicKeySpec getPublicKeySpec();

}
