/*
 * Contract for scan-screen routers: callers request error or permission navigation, and the
 * resulting intents arrive asynchronously through navigationEvents instead of being returned.
 */
package util.passportrouting

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.flow.Flow
import util.navigation6.NavigationIntent
import util.on.ErrorCode

interface ScanNavigator {
    fun navigationEvents(): Flow<NavigationIntent<*>>
    fun navigateToError(
        context: Context,
        error: ErrorCode,
        onboardingDataDomain: OnboardingDataDomain,
    )
    fun navigateToPermission(onboardingDataDomain: OnboardingDataDomain)
}
