/*
 * Describes an error screen: an animation resource, a message, a button label, the action that
 * button triggers and an optional analytics event. Every field is mutable.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase

data class QrUiErrorModel(
    var lottieResName: Int? = 0,
    var infoText: String? = "",
    var buttonTextRes: Int = R.string.core_button_startAgain,
    var actionType: ErrorActionType? = ErrorActionType.QR_SCAN_AGAIN,
    var analyticsAction: AnalyticsActionCase? = null
) {

    /**
     * Decides what the error button does: scan a QR code again or repeat the failed call.
     */
    enum class ErrorActionType {
        QR_SCAN_AGAIN, QR_RETRY_CALL
    }
}
