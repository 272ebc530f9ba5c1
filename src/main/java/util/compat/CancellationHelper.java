/*
 * Tracks a one-way cancellation and passes it to an optional listener and, on API 16+, to a lazily
 * created android.os.CancellationSignal. All fields are guarded by this object's monitor. cancel
 * sets the flags under the lock, runs the callbacks outside it, then clears waiting and wakes any
 * thread blocked in setOnCancelListener.
 */
package util.compat;

import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.Nullable;

public final class CancellationHelper {

    /** Listens for cancellations to cancellation signal. */
    public interface OnCancelListener {
        /** Called when a cancellation has occurred. */
        void onCancel();
    }

    private boolean cancelled;
    private Object cancellationSignal;
    private OnCancelListener listener;
    /**
     * True while cancel is running callbacks; setOnCancelListener blocks until it is false again.
     */
    private boolean waiting;

    /** Check whether this cancellation signal has been canceled.  */
    public boolean isCanceled() {
        synchronized (this) {
            return cancelled;
        }
    }

    /** Cancels the operation and signals the cancellation listener. */
    public void cancel() {
        OnCancelListener listener;
        Object oldCancellationSignal;
        synchronized (this) {
            // Only the first call gets past this check; later calls return at once. The listener
            // and signal are copied so the callbacks below run without holding the lock.
            if (cancelled) {
                return;
            }
            cancelled = true;
            waiting = true;
            listener = this.listener;
            oldCancellationSignal = cancellationSignal;
        }
        try {
            if (listener != null) {
                listener.onCancel();
            }
            if (oldCancellationSignal != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((CancellationSignal) oldCancellationSignal).cancel();
            }
        } finally {
            // Runs even if the listener throws, so blocked setters are always released; in that
            // case the platform signal is not cancelled.
            synchronized (this) {
                waiting = false;
                notifyAll();
            }
        }
    }

    /** Sets the cancellation listener to be called when canceled. */
    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            waitForCancelCompletion();
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!cancelled || listener == null) {
                return;
            }
        }
        // A listener set after cancellation is called once, here, outside the lock.
        listener.onCancel();
    }

    @Nullable
    public Object getCancellationSignal() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        synchronized (this) {
            if (cancellationSignal == null) {
                cancellationSignal = new CancellationSignal();
                // A signal created after cancel() is cancelled at once, so late callers still see
                // the cancellation.
                if (cancelled) {
                    ((CancellationSignal) cancellationSignal).cancel();
                }
            }
            return cancellationSignal;
        }
    }

    private void waitForCancelCompletion() {
        while (waiting) {
            try {
                // wait releases the monitor so cancel can reach its finally block; interrupts are
                // ignored and the loop keeps waiting.
                wait();
            } catch (InterruptedException e) {
            }
        }
    }
}
