/*
 * Extends client interface b with two generic calls whose ClientResult subtype is chosen by the
 * caller. provisionToken takes a token id, an operation g and a fingerprint config, and loadToken
 * takes a job id and response bytes.
 */
package util.provider;

import com.welrotec.idp.mobile.core.j;
import com.welrotec.idp.mobile.otp.provisioning.g;
import util.callback4.CallbackException;
import util.fingerprint.FingerprintConfig;

public interface OtpClient extends com.welrotec.idp.mobile.otp.b {

	<T extends ClientResult> T provisionToken(String tokenId, g provisioningOperation,
											  FingerprintConfig fingerprintConfig) throws j,
			CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, com.welrotec.idp.mobile.core.g;

	<T extends ClientResult> T loadToken(String jobId, byte[] response) throws j, CallbackException,
			com.welrotec.idp.mobile.core.devicefingerprint.a;
}
