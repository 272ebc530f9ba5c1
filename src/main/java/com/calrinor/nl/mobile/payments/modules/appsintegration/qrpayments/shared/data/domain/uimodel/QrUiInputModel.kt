/*
 * Text model holding the amount as display text and the button-enabled flag.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel

data class QrUiInputModel(
    val uiAmount: String,
    val buttonEnabled: Boolean = true
) : QrUiTextModel()
