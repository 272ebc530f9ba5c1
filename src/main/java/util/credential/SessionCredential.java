/*
 * Credential that adds a sequence number, a renew step that returns a new session credential, and
 * a declared toString.
 */
package util.credential;

public interface SessionCredential extends Credential {

	int getSequence();

	SessionCredential renew();

	@Override
	String toString();
}
