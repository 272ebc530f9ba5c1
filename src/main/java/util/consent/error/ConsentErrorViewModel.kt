/*
 * Turns a failed consent's status and error code into a ConsentErrorState for the error screen and
 * publishes it through LiveData. It tracks a screen view for every case except status 1. In every
 * case the button points at the consent's page from ConsentUrlUseCase.
 */
package util.consent.error

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.Consent
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Psd2GiveConsentEvents.Psd2GiveConsentErrorEvents
import util.text2.StringProvider
import util.abs.ConsentUrlUseCase

class ConsentErrorViewModel(
    private val analytics: Analytics,
    private val messagesBundleDbManager: StringProvider,
    private val consentUrlUseCase: ConsentUrlUseCase,
) : ViewModel() {

    /**
     * Only this class writes the state; the fragment observes it through the read-only state
     * property.
     */
    private val mutableState = MutableLiveData<ConsentErrorState>()

    val state: LiveData<ConsentErrorState>
        get() = mutableState

    fun showConsentError(
        data: Consent?,
        status: Int,
        errorCode: String?,
    ) {
        // With a null consent, no state is posted and nothing is tracked.
        data?.let {
            when (status) {
                // no data connection
                1 -> {

                    // Status 1 uses the no-connection animation with the server-error subtitle,
                    // and tracks no screen view.
                    mutableState.value = ConsentErrorState.Shown(
                        lottieRawId = R.raw.feedback_error_noconnection,
                        titleResId = R.string.multiBanking_label_consentError,
                        subtitleResId = R.string.core_dialog_errorServerText,
                        subtitleString = null,
                        redirectionURL = buildConsentUrl(it),
                    )
                }

                // Statuses 401 and 403 show the text StringProvider returns for errorCode instead
                // of a fixed subtitle, and differ only in the event they track.
                401 -> {
                    analytics.trackScreenView(Psd2GiveConsentErrorEvents.ConsentDetailsUnauthorizedAccessErrorView())
                    mutableState.value = ConsentErrorState.Shown(
                        lottieRawId = R.raw.feedback_error,
                        titleResId = R.string.multiBanking_label_consentError,
                        subtitleResId = null,
                        subtitleString = messagesBundleDbManager.getString(errorCode),
                        redirectionURL = buildConsentUrl(it),
                    )
                }

                403 -> {
                    analytics.trackScreenView(Psd2GiveConsentErrorEvents.ConsentDetailsFraudErrorView())
                    mutableState.value = ConsentErrorState.Shown(
                        lottieRawId = R.raw.feedback_error,
                        titleResId = R.string.multiBanking_label_consentError,
                        subtitleResId = null,
                        subtitleString = messagesBundleDbManager.getString(errorCode),
                        redirectionURL = buildConsentUrl(it),
                    )
                }

                else -> {
                    // Any other status, for example 500, gets the generic animation, the
                    // server-error subtitle and the generic error event.
                    analytics.trackScreenView(Psd2GiveConsentErrorEvents.ConsentDetailsGenericErrorView())
                    mutableState.value = ConsentErrorState.Shown(
                        lottieRawId = R.raw.feedback_error,
                        titleResId = R.string.multiBanking_label_consentError,
                        subtitleResId = R.string.core_dialog_errorServerText,
                        subtitleString = null,
                        redirectionURL = buildConsentUrl(it),
                    )
                }
            }
        }
    }

    /**
     * Every case builds its address here from the consent id, so all cases share one address
     * format.
     */
    private fun buildConsentUrl(data: Consent): String {
        return consentUrlUseCase.getConsentUrl(data.id)
    }
}
