/*
 * Defines the navigation requests that the scan screen makes, and the flow on which the resulting
 * intents are delivered.
 */
package util.navigation10

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.flow.Flow
import util.on.ErrorCode
import util.navigation6.NavigationIntent

interface OnboardingRouter {
    fun navigateToError(context: Context, error: ErrorCode, onboardingDataDomain: OnboardingDataDomain)
    fun navigateToNext(onboardingDataDomain: OnboardingDataDomain)
    /**
     * The scan view model collects this and turns each intent into a one-time Navigate state.
     */
    val navigationFlow: Flow<NavigationIntent<*>>
}
