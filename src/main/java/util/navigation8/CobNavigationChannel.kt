/*
 * Queues navigation intents for onboarding screens on a conflated channel that collectors read as
 * a Flow. One method opens the logout dialog with the onboarding data as its payload. The other
 * asks the DomainErrorNavigator for the destination that matches an error code.
 */
package util.navigation8

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigation13.DomainErrorNavigator
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent
import util.logoutdialog.LogoutDialogFragment
import util.on.ErrorCode

public class CobNavigationChannel(
    private val intentProvider: DomainErrorNavigator,
) {
    /**
     * CONFLATED keeps only the newest intent: if two are sent before a collector reads, the first
     * is dropped, and trySend does not suspend for lack of space.
     */
    private val eventChannel: Channel<NavigationIntent<*>> = Channel(Channel.CONFLATED)

    /**
     * receiveAsFlow reads from the single channel, so with several collectors each intent reaches
     * only one of them.
     */
    public val events: Flow<NavigationIntent<*>>
        get() = eventChannel.receiveAsFlow()

    fun sendOnboardingData(onboardingDataDomain: OnboardingDataDomain) {
        eventChannel.trySend(
            DialogFragmentNavigationIntent(
                fragmentClass = LogoutDialogFragment::class,
                payload = onboardingDataDomain,
                tag = null,
            ),
        )
    }
    /**
     * The destination is resolved at send time from the given context, error and onboarding data,
     * and is then queued like any other intent.
     */
    fun sendError(error: ErrorCode, context: Context, onboardingData: OnboardingDataDomain) {
        eventChannel.trySend(
            intentProvider.resolveDestination(context, error, onboardingData)
        )
    }
}
