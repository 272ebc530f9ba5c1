package util.timer;

import android.os.Bundle;

/**
 * InteractionTimer has start, stop, touch, saveState and restoreState, but it does not implement
 * this interface.
 */
public interface TimerControl {

    /** Start a timer */
    public void start();

    /** Mark the timer as touched */
    public void resetTimer();

    /** Stop a timer for the current listener */
    public void stopTimer();

    /** Save state in a bundle */
    public void saveTimerState(Bundle bundle);

    /** Restore state in a bundle */
    public void restoreTimerState(Bundle bundle);

    /** Assign a listener and run the timer for it */
    public void startTimer(TimerListener timerListener);

}
