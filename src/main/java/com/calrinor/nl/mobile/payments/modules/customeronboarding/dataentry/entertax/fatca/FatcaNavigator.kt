/*
 * Turns FATCA-flow navigation requests into NavigationIntent values and pushes them into a
 * conflated channel, which a screen collects through observeNavigation. The injected
 * DomainErrorNavigator resolves error destinations. The other three requests build dialog or
 * activity intents directly. Because the channel is conflated, an intent that has not been
 * collected yet is replaced by the next one, so only the latest pending destination survives.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected.COBDataEntryTaxSelectedCountryActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.on.ErrorCode
import util.navigation13.DomainErrorNavigator
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent

class FatcaNavigator(private val navigationIntentProvider: DomainErrorNavigator) {

    /**
     * Conflated capacity holds at most one pending intent, so offer succeeds by overwriting any
     * uncollected value instead of suspending.
     */
    private val navigationEvents = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    /**
     * With receiveAsFlow each intent goes to a single collector, so several collectors share the
     * stream rather than each seeing every intent.
     */
    fun observeNavigation(): Flow<NavigationIntent<*>> {
        return navigationEvents.receiveAsFlow()
    }

    fun navigateToErrorDialog(context: Context, error: ErrorCode, onboardingDataDomain: OnboardingDataDomain) {
        val intent = navigationIntentProvider.resolveDestination(context, error, onboardingDataDomain)
        navigationEvents.offer(intent)
    }

    fun navigateToOnboardingData(onboardingDataDomain: OnboardingDataDomain) {
        navigationEvents.offer(DialogFragmentNavigationIntent(LogoutDialogFragment::class, onboardingDataDomain))
    }

    fun navigateToFatcaMoreInfo() {
        val navigationIntent = ActivityNavigationIntent(
            COBDataEntryTaxFatcaMoreInfoActivity::class,
            null,
            null,
            0,
            false
        )
        navigationEvents.offer(navigationIntent)
    }

    fun navigateToSelectedCountry(onboardingDataDomain: OnboardingDataDomain) {
        val navigationIntent = ActivityNavigationIntent(
            COBDataEntryTaxSelectedCountryActivity::class,
            null,
            COBDataEntryTaxSelectedCountryActivity.createArguments(onboardingDataDomain),
            0,
            false
        )
        navigationEvents.offer(navigationIntent)
    }
}
