/*
 * Abstract navigation step for the drop-down screen. Subclasses implement navigate, and the
 * observing fragment starts every non-null Intent put into navigationEvents.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.livedata.SingleEvent

/**
 * Helps to navigate to next pages
 */
abstract class DropDownNavigator {
    val navigationEvents: SingleEvent<Intent> = SingleEvent()

    abstract fun navigate(from: Context, onboardingDataDomain: OnboardingDataDomain)
}
