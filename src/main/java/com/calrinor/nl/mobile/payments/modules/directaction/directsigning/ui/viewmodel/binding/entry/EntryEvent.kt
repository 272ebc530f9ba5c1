/*
 * Entry outcomes: nothing pending, a next intent to start, or timer expiry with an optional
 * intent.
 */
package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry

import android.content.Intent

sealed class EntryEvent {
    object Idle : EntryEvent()
    data class NextIntent(val intent: Intent) : EntryEvent()
    data class TimerExpired(val intent: Intent?): EntryEvent()
}
