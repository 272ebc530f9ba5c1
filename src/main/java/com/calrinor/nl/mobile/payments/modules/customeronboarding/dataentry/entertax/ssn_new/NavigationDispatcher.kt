/*
 * Turns navigation requests into NavigationIntent values and publishes them through a channel that
 * callers read as a Flow. Each public method builds one intent for its target screen and hands it
 * to emit, and none of them suspends. The channel is conflated, so at most one unconsumed intent
 * waits at a time, and a newer request replaces an older one that has not been collected yet.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn.COBTaxEntryMoreInfoActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.COBDataEntryPlaceOfBirthActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeAndNatureActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent
import util.logoutdialog.LogoutDialogFragment

class NavigationDispatcher {
    /**
     * A conflated channel holds at most one element, and a new send overwrites the undelivered
     * one.
     */
    private val eventChannel = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    /**
     * Each get wraps the same channel, so when several collectors run, every intent reaches only
     * one of them.
     */
    val events: Flow<NavigationIntent<*>>
        get() = eventChannel.receiveAsFlow()

    fun navigateToPlaceOfBirth(onboardingData: OnboardingDataDomain) {
        emit(
            ActivityNavigationIntent(COBDataEntryPlaceOfBirthActivity::class, onboardingData, null, 0, false))
    }

    fun navigateToNewTin(onboardingData: OnboardingDataDomain, countryData: CountryDomain) {
        emit(
            ActivityNavigationIntent(TaxIdentificationNumberActivity::class, TaxIdentificationNumberActivity.createArguments(onboardingData, countryData), null, 0, false)
        )
    }

    fun navigateToMoreInfo(onboardingData: OnboardingDataDomain) {
        emit(
            ActivityNavigationIntent(COBTaxEntryMoreInfoActivity::class, null, createBundle(onboardingData), 0, false)
        )
    }

    fun navigateToPurposeAndNature(onboardingData: OnboardingDataDomain) {
        emit(
            ActivityNavigationIntent(PurposeAndNatureActivity::class, createBundle(onboardingData), null, 0, false)
        )
    }

    fun navigateBack() {
        // A back press does not pop the screen here; it shows the logout dialog under the tag
        // "onBackPressed".
        emit(DialogFragmentNavigationIntent<LogoutDialogFragment>(LogoutDialogFragment::class, null, tag = "onBackPressed"))
    }


    private fun emit(intent: NavigationIntent<*>) {
        // On a conflated channel trySend never suspends and, while the channel is open, always
        // succeeds by replacing any pending intent.
        eventChannel.trySend(intent)
    }

    private fun createBundle(onboardingData: OnboardingDataDomain): Bundle {
        val bundle = Bundle()
        // The receiving activity must read the data back under this same key.
        bundle.putParcelable("ONBOARDING_DATA_DOMAIN", onboardingData)

        return bundle
    }

}
