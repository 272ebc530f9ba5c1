/*
 * Turns the two onboarding router moves into NavigationIntent values on a conflated channel
 * exposed by getNavigationEvents. Moving forward opens the identification validation activity with
 * fragment arguments built from the onboarding data, and the alternative opens the logout dialog.
 * The channel keeps only the latest uncollected intent, so trySend does not fail and an earlier
 * intent can be dropped.
 */
package util.submitidentification

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.ValidateIdentificationActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.ValidateIdentificationFragment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent
import util.router.OnboardingRouter

internal class SubmitIdentificationNavigator : OnboardingRouter {
    private val eventChannel = Channel<NavigationIntent<*>>(Channel.CONFLATED)
    override fun getNavigationEvents(): Flow<NavigationIntent<*>> = eventChannel.receiveAsFlow()

    /**
     * Null data emits nothing, because the validation arguments are built from it.
     */
    override fun navigateForward(onboardingDataDomain: OnboardingDataDomain?) {
        if (onboardingDataDomain != null) {
            eventChannel.trySend(
                ActivityNavigationIntent(
                    ValidateIdentificationActivity::class,
                    null,
                    ValidateIdentificationFragment.createArguments(onboardingDataDomain),
                    0,
                    false
                )
            )
        }
    }

    /**
     * Unlike navigateForward, null data still emits the dialog intent, with null passed as its
     * argument.
     */
    override fun navigateAlternative(onboardingDataDomain: OnboardingDataDomain?) {
        eventChannel.trySend(
            DialogFragmentNavigationIntent(LogoutDialogFragment::class, onboardingDataDomain, tag = null)
        )
    }
}
