package com.calrinor.nl.mobile.payments.onboarding

import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Calendar
import java.util.TimeZone

/**
 * Opening an account is closed from 23:15 to 23:44 Amsterdam time (OnboardingValidator); the onboarding
 * tests read the clock at [hourAndMinute] (noon unless a test sets it) of the current day, so that they do not depend on when they run.
 */
@Implements(DateUtils2::class)
class OutsideMaintenanceWindow {
    companion object {
        var hourAndMinute = 12 to 0

        @JvmStatic
        @Implementation
        fun getCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Amsterdam")).apply { set(Calendar.HOUR_OF_DAY, hourAndMinute.first); set(Calendar.MINUTE, hourAndMinute.second) }
    }
}
