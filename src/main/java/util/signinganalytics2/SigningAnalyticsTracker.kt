package util.signinganalytics2

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Login.LoginClicks
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Login.LoginViews
import com.calrinor.nl.mobile.payments.shared.analytics.withContent
import com.calrinor.nl.mobile.payments.shared.analytics.withParameter
import com.eldevex.framework.error.exception.ServerDataException
import util.devicetype.DeviceTypeMapper

public class SigningAnalyticsTracker(
    private val analytics: Analytics
) {

    public fun trackSigningStarted() {
        analytics.trackView(LoginViews.LoginSigningScreenView())
    }

    /**
     * Only the BOUNDDEVICE_USERPIN method is reported; other methods send nothing. The server
     * message, when present, goes as content, and the mapped method goes as signing_method.
     */
    public fun trackSigningError(signingMethod: DeviceType, serverError: ServerDataException?) {
        if (signingMethod == DeviceType.BOUNDDEVICE_USERPIN) {
            val errorMessage = serverError?.serverError?.message
            analytics.trackAction(
                withParameter(
                    withContent(
                        LoginClicks.LoginWrongIdentificationCodeClick(),
                        errorMessage.prefixErrorCode(),
                    ),
                    "signing_method" to DeviceTypeMapper.map(signingMethod),
                )
            )
        }
    }

    /**
     * Null stays null, so no content is added when there is no message. "401" becomes "error_401".
     */
    private fun String?.prefixErrorCode(): String? = this?.let { "error_$this" }

    public fun trackSigningCompleted() {
        analytics.trackAction(LoginClicks.LoginCancelSigningYesClick())
    }

    public fun trackSigningCancelled() {
        analytics.trackAction(LoginClicks.LoginCancelSigningNoClick())
    }

    /**
     * Reports a successful signing with the mapped method as the signing_method parameter.
     */
    public fun trackSigningMethod(signingMethod: DeviceType) {
        analytics.trackAction(
            withParameter(
                LoginClicks.LoginSuccessfulSigningClick(),
                "signing_method" to DeviceTypeMapper.map(signingMethod),
            )
        )
    }

    public companion object
}
