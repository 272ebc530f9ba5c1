/*
 * Open base class holding superscript span settings: a 0.6 scale, nullable start and end indices,
 * and an exclusive-exclusive span flag.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel

import android.text.Spanned

open class QrUiTextModel(
    val superScriptProportion: Float = 0.6f,
    var startSpanIndex: Int? = null,
    var endSpanIndex: Int? = null,
    val spanFlag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
)
