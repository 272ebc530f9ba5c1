/*
 * Issues one session credential from an error code and a list of existing session credentials,
 * declaring base exception f on failure.
 */
package util.provider;

import util.error3.ErrorCode;
import util.credential.SessionCredential;

import java.util.List;

public interface CredentialIssuer {

	SessionCredential issueCredential(ErrorCode ErrorCode, List<SessionCredential> credential)
			throws com.welrotec.idp.mobile.core.f;

}
