/*
 * Loads one consent for the details screen, exposes it as an observable state, and sends analytics
 * for each kind of consent it turns out to be. loadConsent publishes Initial, fetches through
 * ConsentRepository on the io dispatcher, and then publishes the result. selectAccount and
 * untrackConsentEvents read that published state, so they do nothing until a Loaded state has
 * arrived.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.overview.OverviewState
import util.overview.OverviewState.Initial
import util.overview.OverviewState.Loaded

class ConsentDetailsViewModel
    (
    private val consentRepository: ConsentRepository,
    private val analytics: Analytics,
    private val dispatchers: DispatcherProvider,
) : ViewModel() {

    private val mutableConsent = MutableLiveData<OverviewState>()
    // A read-only view of mutableConsent for observers; only this class writes states.
    val consent = mutableConsent as LiveData<OverviewState>

    fun loadConsent(consentId: String, consentSequenceId: String) {
        viewModelScope.launch {
            // A reload first replaces any earlier state, including a chosen account, before the
            // fetch starts.
            mutableConsent.value = Initial
            // The repository call runs on the io dispatcher. The result is set back in
            // viewModelScope, because LiveData.value must be assigned on the main thread.
            val consentState = withContext(dispatchers.io) {
                consentRepository.loadConsentFor(consentId, consentSequenceId)
            }
            mutableConsent.value = consentState
            onConsentState(consentState)
        }
    }

    private fun onConsentState(consentState: OverviewState) {
        // Only Loaded states send screen views; errors and Loading send none.
        if (consentState is Loaded) {
            trackConsentEvents(consentState)
        }
    }

    private fun trackConsentEvents(consentState: Loaded) {
        // The three flags are checked separately, so a consent with two flags set sends two view
        // events.
        if (consentState.isAis) {
            analytics.trackScreenView(AnalyticsEvents.AisEvents.AisViewEvents.ConsentDetailsView())
        }
        if (consentState.isCaf) {
            analytics.trackScreenView(AnalyticsEvents.CafEvents.CafViews.ConsentDetailsView())
        }
        if (consentState.isSepa) {
            analytics.trackScreenView(AnalyticsEvents.PisEvents.PisViews.ConsentDetailsView())
        }
    }

    fun untrackConsentEvents() {
        // Sends action events rather than screen views, with the same rule of one event per flag.
        // Nothing is sent before a Loaded state exists.
        if (consent.value is Loaded) {
            val consentState = consent.value as? Loaded
            if (consentState?.isAis == true) {
                analytics.trackScreenAction(AnalyticsEvents.AisEvents.AisActionEvents.ConsentDetailsInfoAction())
            }
            if (consentState?.isCaf == true) {
                analytics.trackScreenAction(AnalyticsEvents.CafEvents.CafActions.ConsentDetailsInfoAction())
            }
            if (consentState?.isSepa == true) {
                analytics.trackScreenAction(AnalyticsEvents.PisEvents.PisActions.ConsentDetailsInfoAction())
            }
        }
    }

    fun selectAccount(permissibleAccount: PermissibleAccount) {
        (mutableConsent.value as? Loaded)?.let {
            mutableConsent.value = it.copy(currentPermissibleAccount = permissibleAccount)
        }
    }
}
