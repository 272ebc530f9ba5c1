package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiTextModel

interface QrPaymentView {
    val uiState: LiveData<QrUiState>

    /**
     * Both inputs may be null, yet implementations must still return a non-null String.
     */
    fun formatDescription(uiModel: QrUiModel?, context: Context?): String

    fun formatChangeableAmount(uiModel: QrUiModel?, context: Context?): String

    fun saveState(bundle: Bundle)
    fun restoreState(bundle: Bundle)

    fun showWarning(message: String)
    fun showMessage(message: String)

    /**
     * text may be null, but amount must always be given.
     */
    fun showPaymentResult(amount: String, text: QrUiTextModel?)

    fun reset()
}
