/*
 * Drives navigation for the driving-licence onboarding step by pushing NavigationIntents into a
 * conflated channel that screens collect as a Flow. Cancelling opens LogoutDialogFragment with the
 * onboarding data as its payload. Errors are mapped to a destination by DomainErrorNavigator. Data
 * entry starts COBDriversLicenseExtraDataEntryActivity with arguments built from the same
 * onboarding data.
 */
package util.navigation9

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.COBDriversLicenseExtraDataEntryActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.on.ErrorCode
import util.logoutdialog.LogoutDialogFragment
import util.navigation13.DomainErrorNavigator
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent

class DriversLicenseNavigator(
    private val navigationIntentProvider: DomainErrorNavigator,
) : OnboardingNavigation {
    /**
     * CONFLATED means a newer intent overwrites one that has not been collected yet, so only the
     * latest navigation survives.
     */
    private val eventChannel = Channel<NavigationIntent<*>>(capacity = Channel.CONFLATED)

    override val events: Flow<NavigationIntent<*>>
        get() = eventChannel.receiveAsFlow()

    /**
     * The dialog gets the onboarding data as its payload so it can act on this onboarding session.
     */
    override fun cancelOnboarding(onboardingDataDomain: OnboardingDataDomain) {
        eventChannel.trySend(
            DialogFragmentNavigationIntent(
                fragmentClass = LogoutDialogFragment::class,
                payload = onboardingDataDomain,
                tag = null,
            ),
        )
    }

    override fun showError(
        context: Context,
        error: ErrorCode,
        onboardingDataDomain: OnboardingDataDomain,
    ) {
        eventChannel.trySend(navigationIntentProvider.resolveDestination(context, error, onboardingDataDomain))
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP asks Android to reuse a running data-entry activity and
     * drop the activities above it, rather than stacking a second copy.
     */
    override fun navigateToDataEntry(onboardingDataDomain: OnboardingDataDomain) {
        eventChannel.trySend(
            ActivityNavigationIntent(
                COBDriversLicenseExtraDataEntryActivity::class,
                COBDriversLicenseExtraDataEntryActivity.createArguments(onboardingDataDomain),
                null,
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP,
                true,
            ),
        )
    }
}
