package util.timer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import util.log.Logger;
import util.parcel.ParcelUtils;

/**
 * A interaction timer that can be used to trigger time-out behavior.
 *
 * The standard use case for this timer is to trigger expiry behaviour once the
 * timer is not "touched" continuously after starting it.
 *
 * This timer has support for saving its current state in a Bundle.
 */
public class InteractionTimer {

    private final ExpiryHandler expiryHandler;
    private final Handler       handler;
    private       TimerState    state;
    private final Runnable      expiryTask;

    /**
     * Expiry checks and the expiry handler run on the main thread.
     */
    public InteractionTimer(long timeoutMillis, ExpiryHandler expiryHandler) {
        this(timeoutMillis, expiryHandler, Looper.getMainLooper());
    }

    public InteractionTimer(long timeoutMillis,
                            ExpiryHandler expiryHandler,
                            Looper looper) {

        this.expiryHandler = expiryHandler;
        // Starts stopped with no deadline; timeoutMillis is fixed from here on.
        this.state         = new TimerState(timeoutMillis, false, 0);

        this.handler       = new Handler(looper);
        this.expiryTask    = new ExpiryTask();
    }

    /**
     * Start the timer, or restart its countdown when it is already running.
     */
    public synchronized void start() {
        Logger.debug(this.toString(), "Starting timer");
        restartTimer();
    }

    /** Stops a running timer */
    public synchronized void stop() {
        // Removing the pending check stops a stale callback from expiring a timer that is started
        // again later.
        if (state.running) {
            state.running = false;
            handler.removeCallbacks(expiryTask);
        }
    }

    /**
     * Resets the expiry time of a running timer.
     *
     * A touch will result in no difference when a timer is not
     * running.
     */
    public synchronized void touch() {
        if (state.running) {
            restartTimer();
        }
    }


    /**
     * Reschedule the timer from the effective moment this method is called.
     */
    private void restartTimer() {

        // A running timer only moves its deadline; its pending check stays, so no second callback
        // is posted.
        this.state.expiresAt = computeExpiry();

        if (!state.running) {
            state.running = true;
            schedule();
        }
    }

    /** Computes the expiration timestamp */
    private long computeExpiry() {
        return now() + state.timeoutMillis;
    }

    /**
     * Schedules an expiry check in one second.
     */
    private void schedule() {
        // Expiry is polled once a second, so it fires up to a second after the deadline. For
        // example, a 5500 ms timeout fires on the check near 6000 ms.
        handler.postDelayed(expiryTask, 1000);
    }

    /**
     * Checks if a timer has expired.
     *
     * If it has, the expiry handler is notified; otherwise the next check is
     * scheduled.
     */
    public synchronized void checkExpiry() {

        // elapsedRealtime is used, so changing the wall clock neither shortens nor extends the
        // timeout.
        long timeRemaining = state.expiresAt - now();

        if (timeRemaining <= 0) {
            expire();
        } else {
            schedule();
        }
    }

    /**
     * Runs while checkExpiry holds the lock, so onExpired is called inside that synchronized block
     * on the handler thread.
     */
    private void expire() {
        Logger.debug(this.toString(), "Time-out occured");
        state.running = false;
        expiryHandler.onExpired();
    }

    /**
     * Returns the time elapsed since boot, which is not affected by changes
     * to the system time.
     */
    private long now() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Saves the timer state to a bundle.
     */
    public synchronized void saveState(Bundle bundle) {
        bundle.putParcelable("InteractionTimerState", state);
    }


    /**
     * This method restores the state of a timer from a bundle.
     */
    public void restoreState(Bundle bundle) {
        // Replaces the state and posts an expiry check when the restored timer is running.
        handler.removeCallbacks(expiryTask);
        state = bundle.getParcelable("InteractionTimerState");
        if (state != null && state.running) {
            schedule();
        }
    }


    private final class ExpiryTask implements Runnable {
        @Override
        public void run() {
            checkExpiry();
        }
    }

    /**
     * Data class for keeping track of timer state. This state object is used to
     * persist a timer's state in a parcelable entity, e.g. a bundle.
     */
    public static final class TimerState implements Parcelable {

        public final long timeoutMillis;
        public       boolean     running;
        public       long        expiresAt;


        public TimerState(long timeoutMillis, boolean running, long expiresAt) {
            this.timeoutMillis  = timeoutMillis;
            this.running        = running;
            this.expiresAt      = expiresAt;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor below.
            dest.writeLong(timeoutMillis);
            ParcelUtils.writeBoolean(dest, running);
            dest.writeLong(expiresAt);
        }

        private TimerState(Parcel in) {
            this.timeoutMillis = in.readLong();
            this.running = ParcelUtils.readBoolean(in);
            this.expiresAt = in.readLong();
        }

        public static final Parcelable.Creator<TimerState> CREATOR
                = new Parcelable.Creator<TimerState>() {

            @Override
            public TimerState createFromParcel(Parcel source) {
                return new TimerState(source);
            }

            @Override
            public TimerState[] newArray(int size) {
                return new TimerState[size];
            }
        };
    }

}
