/*
 * Converts navigation requests into NavigationTarget values on a single event stream, which the
 * activity observes. Each method sets one target.
 */
package com.calrinor.nl.mobile.payments.modules.messagecenter.ui

import androidx.lifecycle.LiveData
import util.livedata.SingleEvent

/**
 * An intermediate navigator class for [MessageCenterActivity].
 */
class MessageCenterNavigator {
    /**
     * The stream is kept private and exposed read-only as targets, so only these methods can emit.
     */
    private val targetEvents = SingleEvent<NavigationTarget>()

    val targets: LiveData<NavigationTarget> = targetEvents

    fun showMessageFeed() {
        targetEvents.value = NavigationTarget.ShowMessageFeed
    }

    fun showBankMailDetails(messageId: String) {
        targetEvents.value = NavigationTarget.BankMailDetails(messageId)
    }

    fun openUrl(url: String) {
        targetEvents.value = NavigationTarget.OpenUrl(url)
    }

    fun goBack() {
        targetEvents.value = NavigationTarget.Back
    }
}
