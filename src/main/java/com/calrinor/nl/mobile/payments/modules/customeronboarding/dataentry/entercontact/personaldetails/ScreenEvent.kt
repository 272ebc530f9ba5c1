package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails

/**
 * Analytics events that ContactAnalytics turns into tracking calls.
 */
sealed class ScreenEvent {
    object OpenedEvent : ScreenEvent()

    object ContinuedEvent : ScreenEvent()
}
