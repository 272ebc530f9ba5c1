/*
 * Callback with success and failure handlers, either of which may throw CallbackException.
 */
package util.callback4;

public interface Callback2 {

	void onSuccess() throws CallbackException;

	void onFailure() throws CallbackException;
}
