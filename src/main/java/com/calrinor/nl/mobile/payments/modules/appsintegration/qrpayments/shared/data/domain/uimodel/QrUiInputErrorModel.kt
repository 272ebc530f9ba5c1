/*
 * Text model carrying the amount field's error message, null by default.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel

data class QrUiInputErrorModel(
    val errorMessage: String? = null
) : QrUiTextModel()
