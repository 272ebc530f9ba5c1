/*
 * Two severity levels, info and error, for a dashboard notification.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

enum class NotificationSeverity {
    INFO, ERROR
}
