/*
 * Declares three session calls: a text label, a validity check, and release.
 */
package util.codec;

interface SessionState {
	String label();

	boolean isValid();

	void release();
}
