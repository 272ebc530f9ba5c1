package com.calrinor.nl.mobile.precious.contentstateview.view

/**
 * Interface which can be used as a listener for the [ContentStateView].
 */
interface ContentStateListener {

    /**
     * Inform the listener that the user performed a retry action.
     */
    fun onRetry()
}
