/*
 * Bundles an iDEAL signing result with an optional analytics event and the isSigningCloud flag.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.models.SignTrxResult

data class QrUiIdealModel(
    val idealDetails: SignTrxResult?,
    var analyticsAction: AnalyticsActionCase?,
    val isSigningCloud: Boolean
)
