package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiTextModel

interface QrPaymentView {
    val uiState: LiveData<QrUiState>

    /**
     * Null until a QR model is restored.
     */
    fun formatDescription(qrUiModel: QrUiModel, context: Context): String?

    fun formatChangeableAmount(qrUiModel: QrUiModel, context: Context): String?

    fun saveState(outState: Bundle?)
    fun restoreState(savedInstance: Bundle?)

    fun showWarning(inputString: String?)
    fun showMessage(message: String?)

    /**
     * result may be null, but the input model must always be given.
     */
    fun showPaymentResult(result: String?, qrUiInputModel: QrUiTextModel)

    fun reset()
}
