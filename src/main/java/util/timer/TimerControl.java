package util.timer;

import android.os.Bundle;

/**
 * InteractionTimer has the same methods except setListener, but it does not implement this
 * interface.
 */
public interface TimerControl {

    /** Start a timer */
    public void start();

    /** Stop a timer */
    public void stop();

    /** Mark the timer as touched */
    public void touch();

    /** Save state in a bundle */
    public void saveState(Bundle bundle);

    /** Restore state in a bundle */
    public void restoreState(Bundle bundle);

    /** Assign a listener */
    public void setListener(TimerListener timerListener);

}
