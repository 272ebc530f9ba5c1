/*
 * Defines the closed set of states a QR payment screen can be given: refresh the input with a
 * model, toggle loading, show an API error, or start the Ideal flow. Because the class is sealed,
 * a `when` over it can be exhaustive without an else branch, so adding a subtype forces every such
 * `when` to handle it.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui

import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiIdealModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.uimodel.QrUiErrorModel

sealed class QrUiState {
    data class UpdateInputScreen(
        val uiModel: QrUiModel
    ) : QrUiState() {
        override fun toString(): String {
            return "UpdateInputScreen(uiModel=$uiModel)"
        }
    }

    /**
     * The one Boolean carries both directions, so this single state both shows and hides the
     * loading indicator.
     */
    data class ShowLoading(
        val isLoading: Boolean
    ) : QrUiState() {
        override fun toString(): String {
            return "ShowLoading(isLoading=$isLoading)"
        }
    }

    data class ShowApiError(
        val uiErrorModel: QrUiErrorModel
    ) : QrUiState() {
        override fun toString(): String {
            return "ShowApiError(uiErrorModel=$uiErrorModel)"
        }
    }

    data class StartIdealFlow(
        val uiIdealModel: QrUiIdealModel
    ) : QrUiState() {
        override fun toString(): String {
            return "StartIDealFlow(uiIdealModel=$uiIdealModel)"
        }
    }
}
