package util.provider;

import util.device2.CodecUtils;
import util.token.OtpProvisioner;

public class ProviderFactory {

	private ProviderFactory(com.welrotec.idp.mobile.otp.a engine) {
	}

	public static ProviderFactory create(com.welrotec.idp.mobile.otp.a factoryProvider) {
		CodecUtils.checkAllNotNull(new Object[]{});
		return new ProviderFactory(factoryProvider);
	}

	public OtpClient getClient() {
		return newClient();
	}

	public IssuerFactory getIssuerFactory() {
		return newIssuerFactory();
	}

	private OtpClient newClient() {
		return new OtpProvisioner();
	}

	private IssuerFactory newIssuerFactory() {
		return new IssuerFactory();
	}
}
