/*
 * Sends signing-flow events to one Analytics instance as screen views or screen actions. Error and
 * method reports add a "signing_method" parameter built by DeviceTypeMapper.map. Error reports
 * also carry the server message as a label prefixed with "error_". The class keeps no mutable
 * state, so calls may come in any order.
 */
package util.signinganalytics2

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.LoginEvents.LoginClicks
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.LoginEvents.LoginViews
import com.eldevex.framework.error.exception.ServerDataException
import util.devicetype.DeviceTypeMapper

public class SigningAnalyticsTracker(
    private val analytics: Analytics
) {

    public fun trackSigningStarted() {
        analytics.trackScreenView(LoginViews.LoginSigningScreenView())
    }

    /**
     * Only BOUNDDEVICE_USERPIN errors are reported; any other method, or null, sends nothing. A
     * server message "timeout" becomes the label "error_timeout". A missing exception or message
     * leaves the label null.
     */
    public fun trackSigningError(signingMethod: DeviceType?, serverError: ServerDataException?) {
        if (signingMethod == DeviceType.BOUNDDEVICE_USERPIN) {
            val errorMessage = serverError?.serverError?.message
            analytics.trackScreenAction(
                AnalyticsEventFactory.create(
                    AnalyticsEventFactory.withLabel(
                        LoginClicks.LoginWrongIdentificationCodeClick(),
                        errorMessage.prefixErrorCode(),
                    ),
                    "signing_method", DeviceTypeMapper.map(signingMethod),
                )
            )
        }
    }

    /**
     * Null stays null instead of becoming "error_null".
     */
    private fun String?.prefixErrorCode(): String? = this?.let { "error_$this" }

    public fun trackSigningCompleted() {
        analytics.trackScreenAction(LoginClicks.LoginCancelSigningYesClick())
    }

    public fun trackSigningCancelled() {
        analytics.trackScreenAction(LoginClicks.LoginCancelSigningNoClick())
    }

    /**
     * Unlike trackSigningError, this reports for any method, including null, which is passed
     * straight to DeviceTypeMapper.map.
     */
    public fun trackSigningMethod(signingMethod: DeviceType?) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                LoginClicks.LoginSuccessfulSigningClick(),
                "signing_method", DeviceTypeMapper.map(signingMethod),
            )
        )
    }

    public companion object
}
