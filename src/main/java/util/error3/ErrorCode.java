/*
 * Empty marker interface used as the error-code parameter type of
 * CredentialIssuer.issueCredential.
 */
package util.error3;

public interface ErrorCode {
}
