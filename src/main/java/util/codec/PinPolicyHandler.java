/*
 * Declares the PIN policy calls: describe or apply a policy, set a session id, and submit PIN
 * values, each paired with a string, under a credential.
 */
package util.codec;

import android.util.Pair;

import com.welrotec.idp.mobile.otp.provisioning.DskppPinPolicy;

import java.util.List;

import util.credential.SessionCredential;

public interface PinPolicyHandler {
	int submitPin(SessionCredential credential,
			List<Pair<String, SessionCredential>> pinValues);

	String describePolicy(DskppPinPolicy policy);

	void setSessionId(String sessionId);

	void applyPolicy(DskppPinPolicy policy);
}
