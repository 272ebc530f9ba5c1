/*
 * Entry point that runs an argument check in create and then hands out clients and issuer
 * factories. Each getter call builds a fresh object: a TokenClient typed as OtpClient, or a new
 * IssuerFactory.
 */
package util.provider;

import util.device2.CodecUtils;
import util.token.TokenClient;

public class ProviderFactory {

	private ProviderFactory(com.welrotec.idp.mobile.otp.a engine) {
	}

	public static ProviderFactory create(com.welrotec.idp.mobile.otp.a factoryProvider) {
		CodecUtils.checkAllNotNull(new Object[]{});
		return new ProviderFactory(factoryProvider);
	}

	/**
	 * Returns a new TokenClient on every call, so callers never share client state.
	 */
	public OtpClient getClient() {
		return newClient();
	}

	public IssuerFactory getIssuerFactory() {
		return newIssuerFactory();
	}

	private OtpClient newClient() {
		return new TokenClient();
	}

	private IssuerFactory newIssuerFactory() {
		return new IssuerFactory();
	}
}
