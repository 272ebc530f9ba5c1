package com.lanlazo.facialcapture.workflow

import android.os.Handler
import android.os.Looper

import androidx.core.os.HandlerCompat

/**
 * This class allows you to schedule a message to a handler that can later be paused or resumed.
 *
 * @param looper The looper associated with the thread running the message queue. This is passed
 * directly into a Handler instance, so it can use the `Looper.getMainLooper()` function if
 * needed.
 * @param currentTime a function that returns the current time, in milliseconds. The secondary
 * constructors use `System.currentTimeMillis()`, but tests can swap it with an implementation
 * that they have control over.
 */
class PausableTimer(
    looper: Looper,
    private val currentTime: () -> Long) {

    /**
     * A convenience function for using the main looper. Defaults to getting time
     * from `System.currentTimeMillis()`.
     */
    constructor(): this(Looper.getMainLooper(), { System.currentTimeMillis() })

    /**
     * A convenience function for using the given looper. Defaults to getting time
     * from `System.currentTimeMillis()`.
     */
    constructor(looper: Looper): this(looper, { System.currentTimeMillis() })

    private val handler = Handler(looper)
    /**
     * Entries are keyed by runnable.hashCode(), so two runnables with equal hash codes share one
     * timer. Each entry is also the Handler token of its posting.
     */
    private val timeTable = mutableMapOf<Int, RunnableEntry>()

    /**
     * Starts a timer counting down from the number of milliseconds in [delay]. When the count
     * down reaches 0, the [runnable] is posted, where it will be processed by the looper (as long
     * as the looper isn't blocked by other tasks).
     *
     * Starting a timer with a runnable that is _already_ running will **reset** the timer.
     *
     * Starting a timer with a runnable that is paused will **cancel** the paused timer and start
     * a new one.
     */
    fun start(runnable: Runnable, delay: Long) {
        val now = currentTime.invoke()
        // A fresh entry per call gives each posting its own token, so removing by it cancels only
        // that posting.
        val runnableEntry = RunnableEntry(now, delay, true)

        // if there's an existing timer running with this runnable, cancel it
        val existingTimer = timeTable[runnable.hashCode()]
        if (existingTimer != null) {
            handler.removeCallbacksAndMessages(existingTimer)
        }

        // add the new timer to the table
        timeTable[runnable.hashCode()] = runnableEntry

        // start a new timer
        HandlerCompat.postDelayed(handler, wrapRunnable(runnable), runnableEntry, delay)
    }

    /**
     * Pauses the timer associated with the passed runnable. If no timers are active, this
     * function does nothing.
     */
    fun pause(runnable: Runnable) {
        if (isRunning(runnable)) {
            val runnableEntry = timeTable[runnable.hashCode()]
            // if there is an active timer running for this runnable, pause it
            if (runnableEntry != null) {
                // get the time remaining
                val timeLeft = runnableEntry.delay - (currentTime.invoke() - runnableEntry.startTime)

                handler.removeCallbacksAndMessages(runnableEntry)

                // While paused, delay holds the remaining time and startTime the pause time;
                // resume replaces startTime.
                val pausedTimer = RunnableEntry(currentTime.invoke(), timeLeft, false)
                timeTable[runnable.hashCode()] = pausedTimer
            }
        }
    }

    /**
     * Resumes the associated timer. If the timer is already active, this does nothing.
     */
    fun resume(runnable: Runnable) {
        if (!isRunning(runnable)) {
            val existingTimer = timeTable[runnable.hashCode()]
            if (existingTimer != null) {
                val now = currentTime.invoke()
                // The copy keeps the remaining delay as its delay but is a new token, since the
                // paused entry was never posted.
                val activeTimer = existingTimer.copy(startTime = now, isRunning = true)

                HandlerCompat.postDelayed(handler, wrapRunnable(runnable), activeTimer, existingTimer.delay)
                timeTable[runnable.hashCode()] = activeTimer
            }
        }
    }

    /**
     * Stops an active timer. If no timer is active, the function returns without any action.
     *
     * In general, this method is only necessary if you want to stop a timer that will run
     * for a long period of time and the Activity or presenter is being removed. And once a
     * timer has been canceled, it can't be restarted. For that reason, it's better to `pause`
     * a timer. If you want to restart the function, call the [start] method again, passing
     * in the [runnable] to create a new timer.
     */
    fun cancel(runnable: Runnable) {
        // Unknown runnables are ignored, which makes repeated cancels harmless.
        val runnableEntry = timeTable[runnable.hashCode()]

        if (runnableEntry != null) {
            handler.removeCallbacksAndMessages(runnableEntry)
            timeTable.remove(runnable.hashCode())
        }
    }

    /**
     * Returns true if the runnable has been scheduled and has not been paused or canceled. If the
     * timer has been paused, or has not been started, this function will return false.
     */
    fun isRunning(runnable: Runnable) = timeTable[runnable.hashCode()]?.isRunning ?: false

    /**
     * Wraps the runnable, making sure that the runnable is removed from the time table when it
     * runs. Otherwise, the timer associated with the runnable will continue to be reported as
     * running.
     */
    private fun wrapRunnable(runnable: Runnable) = Runnable {
        // Removal happens before run(), so a timer that run() starts again stays in the table.
        timeTable.remove(runnable.hashCode())
        runnable.run()
    }
}
