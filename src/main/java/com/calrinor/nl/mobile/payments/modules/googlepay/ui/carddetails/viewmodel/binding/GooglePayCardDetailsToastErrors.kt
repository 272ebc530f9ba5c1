package com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R

/**
 * Errors shown as a toast over the card details screen.
 */
enum class GooglePayCardDetailsToastErrors(@StringRes val resId: Int) {
    SET_DEFAULT_TOKEN_ERROR(R.string.core_error_title),
}
