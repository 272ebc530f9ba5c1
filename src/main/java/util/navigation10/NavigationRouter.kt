/*
 * Sends navigation intents through a conflated channel that collectors read as a flow. Errors are
 * resolved by DomainErrorNavigator, while the next step always opens LogoutDialogFragment.
 */
package util.navigation10

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.logoutdialog.LogoutDialogFragment
import util.on.ErrorCode
import util.navigation13.DomainErrorNavigator
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent

class NavigationRouter(
    private val navigationIntentProvider: DomainErrorNavigator,
) : OnboardingRouter {

    /**
     * With CONFLATED, only the newest unread intent is kept, and trySend returns at once instead
     * of suspending.
     */
    private val resultChannel: Channel<NavigationIntent<*>> = Channel(Channel.CONFLATED)

    /**
     * receiveAsFlow hands each intent to a single collector, even if several flows are collecting.
     */
    override val navigationFlow: Flow<NavigationIntent<*>> get() = resultChannel.receiveAsFlow()

    override fun navigateToError(context: Context, error: ErrorCode, onboardingDataDomain: OnboardingDataDomain) {
        resultChannel.trySend(navigationIntentProvider.resolveDestination(context, error, onboardingDataDomain))
    }

    override fun navigateToNext(onboardingDataDomain: OnboardingDataDomain) {
        // The onboarding data is handed to the dialog intent, and the tag is left null.
        resultChannel.trySend(DialogFragmentNavigationIntent(
            LogoutDialogFragment::class,
            onboardingDataDomain,
            tag = null
        ))
    }
}
