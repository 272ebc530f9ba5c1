package util.router

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.flow.Flow
import util.navigation6.NavigationIntent

/**
 * Each implementation decides how null data is handled. IdentificationRouter skips forward
 * navigation on null, and ThankYouRouter ignores the data.
 */
interface OnboardingRouter {

    /**
     * Provide events for navigation to the route-specific page which is the next screen in
     * onboarding process following the given screen
     */
    fun getNavigationEvents(): Flow<NavigationIntent<*>>

    /**
     * Navigate to the page following the current onboarding step.
     */
    fun navigateForward(onboardingData: OnboardingDataDomain?)

    /**
     * Navigate to the alternative page of the current onboarding step.
     */
    fun navigateAlternative(onboardingData: OnboardingDataDomain?)
}
