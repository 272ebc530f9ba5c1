package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData
import util.event.Event
import util.navigation6.NavigationIntent

/**
 * Navigation goes out as events rather than direct calls. Each on method leads to one intent on
 * navigationEvents.
 */
interface VerifyIdentificationRouter {

    /**
     * The navigation intents.
     */
    val navigationEvents: LiveData<Event<NavigationIntent<*>>>

    /**
     * A user has pressed the button to continue.
     */
    fun onContinue(data: OnboardingDataDomain)

    /**
     * The user can edit his/her identification.
     */
    fun onEdit(data: OnboardingDataDomain, request: OnboardingData)

    /**
     * A user has pressed the button to cancel.
     */
    fun onCancel(data: OnboardingDataDomain)
}
