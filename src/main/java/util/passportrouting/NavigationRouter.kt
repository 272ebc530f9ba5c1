/*
 * Queues scan-screen navigation intents in a conflated channel that is read through a
 * single-consumer flow. Error requests go through the DomainErrorNavigator. A permission request
 * queues a dialog intent for LogoutDialogFragment, with the onboarding data as its payload and no
 * tag.
 */
package util.passportrouting

import android.content.Context
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import util.navigation13.DomainErrorNavigator
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent
import util.on.ErrorCode

internal class NavigationRouter(
    private val navigationIntentProvider: DomainErrorNavigator,
) : ScanNavigator {

    /**
     * Keeps only the latest unread intent, so a new offer overwrites one that has not been
     * collected yet.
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
        // The cast throws ClassCastException unless the concrete onboarding object implements
        // Parcelable.
        navigationChannel.offer(
            DialogFragmentNavigationIntent(
                fragmentClass = LogoutDialogFragment::class,
                payload = onboardingDataDomain as Parcelable,
                tag = null
            )
        )
    }

    override fun navigationEvents(): Flow<NavigationIntent<*>> = navigationChannel.consumeAsFlow()
}
