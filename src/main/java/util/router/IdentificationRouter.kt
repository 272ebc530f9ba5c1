/*
 * Routes the identification step. navigateForward queues an activity intent for the validation
 * screen, with the onboarding data built into fragment arguments. navigateAlternative queues a
 * logout dialog intent. Both write into one conflated channel that getNavigationEvents exposes as
 * a flow for a collector such as a view model.
 */
package util.router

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

/**
 * After the Identification data are gathered by the user, navigate the user to the next page showing the gathered
 * information
 */
class IdentificationRouter : OnboardingRouter {

    /**
     * CONFLATED keeps only the newest unreceived intent, and offer never suspends. For example, if
     * forward and then alternative are sent before collection, only the dialog intent is
     * delivered.
     */
    private val channel = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    override fun navigateForward(onboardingData: OnboardingDataDomain?) {
        // A null payload sends nothing, because the fragment arguments are built from it.
        onboardingData?.let {
            channel.offer(
                ActivityNavigationIntent(
                    ValidateIdentificationActivity::class,
                    null,
                    ValidateIdentificationFragment.createArguments(it),
                    0,
                    false
                )
            )
        }
    }

    override fun navigateAlternative(onboardingData: OnboardingDataDomain?) {
        channel.offer(DialogFragmentNavigationIntent(LogoutDialogFragment::class, onboardingData, tag = null))
    }

    /**
     * receiveAsFlow gives each intent to only one collector, and each intent is received once.
     */
    override fun getNavigationEvents(): Flow<NavigationIntent<*>> = channel.receiveAsFlow()
}
