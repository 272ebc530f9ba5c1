package com.lanlazo.facialcapture.workflow

/**
 * Instances serve as Handler message tokens, matched by reference, not by data class equality.
 */
internal data class RunnableEntry(
    /**
     * The time that this runnable was added, in system time.
     */
    val startTime: Long,

    /**
     * The total delay, in milliseconds, of the runnable.
     */
    val delay: Long,

    /**
     * If a timer is paused, this is false. If the timer is active, this is true.
     */
    val isRunning: Boolean)
