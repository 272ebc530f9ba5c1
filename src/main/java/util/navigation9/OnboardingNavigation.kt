/*
 * Contract for onboarding navigators: callers request cancel, error or data-entry navigation, and
 * the resulting NavigationIntents arrive on events for the screen to act on.
 */
package util.navigation9

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.flow.Flow
import util.on.ErrorCode
import util.navigation6.NavigationIntent

interface OnboardingNavigation {
    val events: Flow<NavigationIntent<*>>

    fun cancelOnboarding(onboardingDataDomain: OnboardingDataDomain)

    fun showError(
        context: Context,
        error: ErrorCode,
        onboardingDataDomain: OnboardingDataDomain,
    )

    fun navigateToDataEntry(onboardingDataDomain: OnboardingDataDomain)
}
