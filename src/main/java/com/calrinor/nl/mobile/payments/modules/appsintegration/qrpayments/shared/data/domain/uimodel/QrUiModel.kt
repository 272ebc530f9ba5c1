/*
 * Gathers the state of the QR amount screen: payee, amount input, current validation result, input
 * error text, description, cancel analytics event and accessibility text for the payee. Validation
 * defaults to QrError.NoError.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel

import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrError
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase

data class QrUiModel(
    val beneficiary: String?,
    val qrUiInputModel: QrUiInputModel,
    val validationType: QrError = QrError.NoError,
    val qrInputErrorModel: QrUiInputErrorModel = QrUiInputErrorModel(),
    val description: String? = null,
    val analyticsCancelAction: AnalyticsActionCase? = null,
    val beneficiaryContentDescription: String? = null
)
