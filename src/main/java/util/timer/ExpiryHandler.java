package util.timer;

/**
 * Interface for handling expiration events.
 */
public interface ExpiryHandler {

    /** Called when the timer has timed out */
    void onExpired();

}
