package com.calrinor.nl.mobile.payments.shared.ui.mvi

import androidx.appcompat.app.AppCompatActivity

/**
 * Observer bound to an [AppCompatActivity]
 */
interface ActivityObserver {

    /**
     * Attaches this observer to the given activity
     */
    fun attachTo(activity: AppCompatActivity)

    /**
     * Attach a listener to this observer
     */
    fun attachListener(listener: (AppCompatActivity) -> Unit)
}
