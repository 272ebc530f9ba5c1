package util.device2;

import util.support.integrity.probe.EnvironmentProbe;
import util.support.integrity.probe.RuntimeProbe;
import util.device.SecureTokenSource;

/**
 * environment checks based on a token handed to a probe
 */
public class IntegrityChecker {

	/*
	 * 检查运行环境
	 */
	public boolean checkEnvironment() {
		SecureTokenSource source = new SecureTokenSource();
		int token = source.nextInt();

		//true when the probe does not hand the token back
		return EnvironmentProbe.probe(com.welrotec.idp.mobile.core.b.a(), token) != token;
	}

	/*
	 * 检查动态环境
	 */
	public boolean checkRuntime() {
		SecureTokenSource source = new SecureTokenSource();
		int token = source.nextInt();

		//true when the probe does not hand the token back
		return RuntimeProbe.probe(com.welrotec.idp.mobile.core.b.a(), token) != token;
	}
}
