/*
 * Callback pair reporting when something is shown and when it is hidden.
 */
package util.listeners2;

public interface VisibilityListener {
    void onShow();
    void onHide();
}
