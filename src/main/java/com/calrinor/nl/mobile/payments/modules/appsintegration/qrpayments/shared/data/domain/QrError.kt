/*
 * Models the result of validating a QR payment as a closed set of cases: no error, a general error
 * with a string resource, or an amount error for being below the minimum or above the maximum.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain

import com.calrinor.nl.mobile.payments.R

sealed class QrError {
    object NoError : QrError()

    data class GeneralError(val textRes: Int = R.string.core_dialog_technicalErrorFallbackText) : QrError()

    /**
     * suffix is a var on the sealed parent, so it can be set on an existing amount error;
     * data-class equality and copy of the subclasses cover only res, not suffix.
     */
    sealed class AmountError(val textRes: Int, var suffix: String = "") : QrError() {
        data class MinAmountError(
            val res: Int = R.string.currenceQR_error_lowerThanMinAmount
        ) : AmountError(res)

        data class MaxAmountError(
            val res: Int = R.string.currenceQR_error_higherThanMaxAmount
        ) : AmountError(res)
    }
}
