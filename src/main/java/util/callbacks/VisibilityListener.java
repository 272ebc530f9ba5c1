package util.callbacks;

/**
 * Listener for show and hide events
 */
public interface VisibilityListener {

    /**
     * Called when the content becomes visible. It is paired with onHide.
     */
    void onShow();

    void onHide();

}
