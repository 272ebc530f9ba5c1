/*
 * Contract with a single method for objects that can be told to refresh.
 */
package util.credential;

public interface Refreshable {

	void refresh ();
}
