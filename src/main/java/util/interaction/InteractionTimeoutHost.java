package util.interaction;

import util.timer.TimerListener;

/**
 * Implemented by application host.
 * <p/>
 * Notifies a {@link TimerListener} if user interaction has timed out.
 */
public interface InteractionTimeoutHost {

    /**
     * Sets the given {@link TimerListener} to be notified when user interaction times out.
     *
     * @param timeoutListener
     *         The {@link TimerListener} to notify on time out.
     */
    void setInteractionTimeoutListener(final TimerListener timeoutListener);
}
