/*
 * Sends navigation intents through a conflated channel that the view model reads as a flow. Errors
 * are resolved to a destination by DomainErrorNavigator, and the next step is always the target
 * built by ActivityTargetProvider.
 */
package util.navigation10

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigationtarget.ActivityTargetProvider
import util.on.ErrorCode
import util.navigation13.DomainErrorNavigator
import util.navigation6.NavigationIntent

class CancellationNavigationRouter(
    private val navigationIntentProvider: DomainErrorNavigator,
    private val cancellationRouter: ActivityTargetProvider
) : OnboardingRouter {

    /**
     * With CONFLATED, trySend never suspends or fails for lack of space. An intent that nobody has
     * read yet is replaced by the newer one.
     */
    private val resultChannel: Channel<NavigationIntent<*>> = Channel(Channel.CONFLATED)

    /**
     * Every access returns a new flow over the same channel, so each intent goes to only one
     * collector.
     */
    override val navigationFlow: Flow<NavigationIntent<*>> get() = resultChannel.receiveAsFlow()

    override fun navigateToError(context: Context, error: ErrorCode, onboardingDataDomain: OnboardingDataDomain) {
        resultChannel.trySend(navigationIntentProvider.resolveDestination(context, error, onboardingDataDomain))
    }

    override fun navigateToNext(onboardingDataDomain: OnboardingDataDomain) {
        // The onboarding data plays no part in choosing this target.
        resultChannel.trySend(cancellationRouter.createTarget())
    }
}
