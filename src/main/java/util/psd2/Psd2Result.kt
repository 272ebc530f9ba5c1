/*
 * Defines the closed set of outcomes that PSD2 consent flow steps hand to the navigator; the
 * presenters here pass Dismiss. Data classes carry a payload such as error content, failed
 * single-authentication details, a signing device registration or a consent id. The objects carry
 * no payload and act as plain signals compared by identity.
 */
package util.psd2

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewState
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.Consent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import util.device6.DeviceRegistration

sealed class Psd2Result {
    data class ErrorResult(val content: Content, val pageState: String, val analyticsEvent: AnalyticsEvent) :
        Psd2Result() {
        companion object
    }

    /**
     * status and code are both nullable, so this error may arrive without either one.
     */
    data class SingleAuthErrorResult(val consent: Consent, val status: Int?, val code: String?) :
        Psd2Result() {
        companion object
    }

    data class SuccessResult(val psd2Type: ConsentOverviewState? = null, val consent: Consent? = null) :
        Psd2Result() {
        companion object
    }

    data class Signing(val signingMethod: DeviceRegistration) : Psd2Result()

    object Continue : Psd2Result()

    object Redirect : Psd2Result()

    object Retry : Psd2Result()

    data class Overview(val consentId: String) : Psd2Result() {
        companion object
    }

    object Done : Psd2Result()

    object Loading : Psd2Result()

    object Close : Psd2Result()

    object Dismiss : Psd2Result()
}
