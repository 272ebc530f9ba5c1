/*
 * Maps each IdentificationRoute to a navigation intent. Continue opens verification with the
 * route's bundle, errors are passed to DomainErrorNavigator, and close shows the logout dialog.
 */
package util.qn

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.COBVerifyIdentificationActivity
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.createFlow
import util.logoutdialog.LogoutDialogFragment
import util.navigation13.DomainErrorNavigator

class IdentificationNavigator(private val navigationIntentProvider: DomainErrorNavigator) {

    /**
     * Lazy, so the flow is created on first access and reused afterwards.
     */
    val route by lazy {
        createFlow<IdentificationRoute> {
            // Covers all three IdentificationRoute subtypes, so a new subtype needs its own branch
            // here.
            when (it) {
                is IdentificationRoute.Continue -> ActivityNavigationIntent(
                    COBVerifyIdentificationActivity::class,
                    it.data
                )
                is IdentificationRoute.NavigateBasedOnError ->
                    navigationIntentProvider.resolveDestination(it.context, it.error, it.onboardingDataDomain)
                IdentificationRoute.CloseRoute -> DialogFragmentNavigationIntent(LogoutDialogFragment::class)
            }
        }
    }
}
