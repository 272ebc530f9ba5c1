/*
 * Publishes onboarding navigation targets through a conflated channel that callers collect as a
 * Flow. Cancelling emits the target built by ActivityTargetProvider, errors emit whatever
 * DomainErrorNavigator resolves, and data entry emits nothing.
 */
package util.navigation9

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigationtarget.ActivityTargetProvider
import util.on.ErrorCode
import util.extensions.doNothing
import util.navigation13.DomainErrorNavigator
import util.navigation6.NavigationIntent

class CancelOnboardingNavigator(
    private val navigationIntentProvider: DomainErrorNavigator,
    private val cancellationRouter: ActivityTargetProvider,
) : OnboardingNavigation {
    /**
     * CONFLATED keeps only the newest unread intent, so trySend succeeds without suspending and
     * replaces any intent not yet collected.
     */
    private val eventChannel = Channel<NavigationIntent<*>>(capacity = Channel.CONFLATED)

    /**
     * receiveAsFlow reads the one shared channel, so each intent reaches only one collector even
     * across several flows.
     */
    override val events: Flow<NavigationIntent<*>>
        get() = eventChannel.receiveAsFlow()

    override fun cancelOnboarding(onboardingDataDomain: OnboardingDataDomain) {
        eventChannel.trySend(cancellationRouter.createTarget())
    }

    override fun showError(
        context: Context,
        error: ErrorCode,
        onboardingDataDomain: OnboardingDataDomain,
    ) {
        val intent = navigationIntentProvider.resolveDestination(context, error, onboardingDataDomain)
        eventChannel.trySend(intent)
    }

    /**
     * Data entry is a no-op for this navigator.
     */
    override fun navigateToDataEntry(onboardingDataDomain: OnboardingDataDomain) = doNothing()
}
