package util.timer;

/**
 * Interface for being notified when a timer expires.
 */
public interface TimerListener {

    /** Called when a timer expired */
    void onTimerExpired();
}
