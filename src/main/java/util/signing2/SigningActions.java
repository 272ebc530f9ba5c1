/*
 * Declares the two outcomes a caller can trigger on an implementer: proceed or cancel.
 */
package util.signing2;

public interface SigningActions {
    void proceed();

    void cancel();
}
