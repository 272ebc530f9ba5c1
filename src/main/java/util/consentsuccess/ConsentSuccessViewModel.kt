/*
 * Holds the consent success screen state and logs analytics for one Consent. Construction posts
 * the Success texts chosen by the consent's isAis, isCaf or isPis flag and logs a screen view.
 * emitRedirect, called by the countdown or the fragment, replaces the state with a Redirect to the
 * URL from ConsentUrlUseCase and logs the close action.
 */
package util.consentsuccess

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.Consent
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.abs.ConsentUrlUseCase

class ConsentSuccessViewModel(
    private val consent: Consent,
    private val consentUrlUseCase: ConsentUrlUseCase,
    private val analytics: Analytics,
) : ViewModel() {

    private val mutableState = MutableLiveData<ConsentSuccessState>()
    val state: LiveData<ConsentSuccessState> = mutableState

    init {
        initView()
        trackSuccessShown()
    }

    /**
     * Flags are checked in order and each match overwrites the last, so a consent with isAis and
     * isPis both true shows the PIS strings; with no flag set nothing is posted.
     */
    fun initView() = viewModelScope.launch {
        if (consent.isAis) {
            mutableState.value = ConsentSuccessState.Success(R.string.psd2_ais_title_success, R.string.psd2_ais_content_success)
        }
        if (consent.isCaf) {
            mutableState.value = ConsentSuccessState.Success(R.string.psd2_caf_title_success, R.string.psd2_caf_content_success)
        }
        if (consent.isPis) {
            mutableState.value = ConsentSuccessState.Success(R.string.psd2_pis_title_success, R.string.psd2_pis_content_success)
        }
    }

    fun startCountdown() {
        viewModelScope.launch {
            // 3000 ms, so the redirect comes about three seconds after startCountdown unless
            // viewModelScope is cancelled first.
            delay(3000)
            emitRedirect()
        }
    }

    fun emitRedirect() {
        // Each call posts a new Redirect object and logs one close event per set flag, so repeated
        // calls log again.
        mutableState.value = ConsentSuccessState.Redirect(consentUrlUseCase.getConsentUrl(consent.id))
        trackSuccessClosed()
    }

    fun trackSuccessClosed() {
        if (consent.isAis) {
            analytics.trackScreenAction(AnalyticsEvents.AisEvents.AisActionEvents.ConsentSuccessCompleteAction())
        }
        if (consent.isCaf) {
            analytics.trackScreenAction(AnalyticsEvents.CafEvents.CafActions.ConsentSuccessCompleteAction())
        }
        if (consent.isPis) {
            analytics.trackScreenAction(AnalyticsEvents.PisEvents.PisActions.ConsentSuccessCompleteAction())
        }
    }

    private fun trackSuccessShown() {
        if (consent.isAis) {
            analytics.trackScreenView(AnalyticsEvents.AisEvents.AisViewEvents.ConsentSuccessView())
        }
        if (consent.isCaf) {
            analytics.trackScreenView(AnalyticsEvents.CafEvents.CafViews.ConsentSuccessView())
        }
        if (consent.isPis) {
            analytics.trackScreenView(AnalyticsEvents.PisEvents.PisViews.ConsentSuccessView())
        }
    }
}
