/*
 * Routes scan-screen navigation requests into one conflated channel and exposes it as a flow that
 * can be collected only once. Error requests are resolved to an intent by the
 * DomainErrorNavigator. Permission requests push whatever target cancellationRouter.createTarget()
 * builds.
 */
package util.passportrouting

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import util.navigationtarget.ActivityTargetProvider
import util.navigation13.DomainErrorNavigator
import util.navigation6.NavigationIntent
import util.on.ErrorCode

class CancellableNavigationRouter(
    private val navigationIntentProvider: DomainErrorNavigator,
    private val cancellationRouter: ActivityTargetProvider,
) : ScanNavigator {

    /**
     * Conflated, so it keeps only the newest unread intent: offer never suspends, and it replaces
     * an earlier intent that was not yet collected.
     */
    private val navigationChannel = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    override fun navigateToError(
        context: Context,
        error: ErrorCode,
        onboardingDataDomain: OnboardingDataDomain,
    ) {
        val navigationIntent = navigationIntentProvider.resolveDestination(context, error, onboardingDataDomain)
        navigationChannel.offer(navigationIntent)
    }

    override fun navigateToPermission(onboardingDataDomain: OnboardingDataDomain) {
        navigationChannel.offer(cancellationRouter.createTarget())
    }

    override fun navigationEvents(): Flow<NavigationIntent<*>> = navigationChannel.consumeAsFlow()
}
