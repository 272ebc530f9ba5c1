/*
 * Builds credentials from a key byte array and a refresh flag, and session credentials from a
 * string.
 */
package util.credential;

public interface CredentialFactory {

	 Credential createCredential(final byte[] key, final boolean refresh);

	SessionCredential createSession(final String data);

}
