/*
 * Describes a notice by string resource IDs, with optional format arguments and a default INFO
 * severity.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

import androidx.annotation.StringRes

data class Notification(
    @StringRes val title: Int,
    @StringRes val content: Int,
    val contentArgs: Array<out Any?> = emptyArray(),
    val severity: NotificationSeverity = NotificationSeverity.INFO,
)
