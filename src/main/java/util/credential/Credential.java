/*
 * Refreshable credential that exposes secret bytes and a counter, and can produce the next
 * credential in sequence.
 */
package util.credential;

public interface Credential extends util.credential.Refreshable {

	byte[] getSecret();

	int getCounter();

	Credential nextCredential ();

}
