package util.navigation11

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.on.ErrorCode
import util.logoutdialog.LogoutDialogFragment
import util.navigation13.DomainErrorNavigator
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent
import util.passportrouting.ScanNavigator

/**
 * This class opens a channel to navigate to the appropriate screen based on the error that is required to be shown or when a permission is required.
 */
class NavigationEventChannel(private val navigationIntentProvider: DomainErrorNavigator) :
    ScanNavigator {
    /**
     * The channel is conflated, so it keeps only the newest intent that has not been collected. An
     * older pending intent is dropped when a new one arrives.
     */
    private val events = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    override fun navigateToError(
        context: Context,
        error: ErrorCode,
        onboardingDataDomain: OnboardingDataDomain
    ) {
        // On a conflated channel, trySend does not fail for lack of space; the new intent replaces
        // any pending one.
        events.trySend(navigationIntentProvider.resolveDestination(context, error, onboardingDataDomain))
    }

    /**
     * Navigates to the [LogoutDialogFragment] with the onboarding data as its argument.
     * @param onboardingDataDomain The onboarding data containing details about the member.
     */
    override fun navigateToPermission(onboardingDataDomain: OnboardingDataDomain) {
        // The onboarding data is handed to the dialog as its arguments; no tag is set.
        events.trySend(
            DialogFragmentNavigationIntent(
                fragmentClass = LogoutDialogFragment::class,
                payload = onboardingDataDomain,
                tag = null
            )
        )
    }

    /**
     * With receiveAsFlow, each intent goes to a single collector. Several collectors would split
     * the events between them instead of each seeing every one.
     */
    override fun navigationEvents(): Flow<NavigationIntent<*>> {
        return events.receiveAsFlow()
    }
}
