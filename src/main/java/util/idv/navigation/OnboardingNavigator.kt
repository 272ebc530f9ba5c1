/*
 * Contract for turning onboarding steps into navigation intents; callers receive those intents by
 * collecting events after calling navigateStart or navigateScanner.
 */
package util.idv.navigation

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.flow.Flow
import util.navigation6.NavigationIntent

interface OnboardingNavigator {
    val events: Flow<NavigationIntent<*>>

    fun navigateStart(onboardingDataDomain: OnboardingDataDomain)

    fun navigateScanner(onboardingDataDomain: OnboardingDataDomain)
}
