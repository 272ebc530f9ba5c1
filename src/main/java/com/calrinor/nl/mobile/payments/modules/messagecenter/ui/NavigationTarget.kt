/*
 * Closed set of destinations the activity switches on. Two objects carry no data, and two data
 * classes carry a message id or a URL.
 */
package com.calrinor.nl.mobile.payments.modules.messagecenter.ui

/**
 * Navigation targets of [MessageCenterActivity].
 */
sealed class NavigationTarget {
    object ShowMessageFeed : NavigationTarget()
    data class BankMailDetails(val messageId: String) : NavigationTarget()
    data class OpenUrl(val url: String) : NavigationTarget()
    object Back : NavigationTarget()
}
