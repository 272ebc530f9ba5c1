/*
 * Declares what a signing header item exposes, plus the show and hide callbacks from
 * VisibilityListener.
 */
package util.signing.header;

import util.listeners2.VisibilityListener;

public interface SigningItemInfo extends VisibilityListener {

    String getTitle();

    boolean isVisible();

    int getIconResId();

    String getErrorMessage();

    String getSubtitle();

    boolean isSelectable();

    long getRetryDelay();
}
