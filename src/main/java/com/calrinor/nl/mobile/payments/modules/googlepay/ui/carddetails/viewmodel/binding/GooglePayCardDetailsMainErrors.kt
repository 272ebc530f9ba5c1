package com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding

import com.calrinor.nl.mobile.payments.R

/**
 * Errors that replace the card details screen, with the resources for the title, sub title and button of each.
 */
enum class GooglePayCardDetailsMainErrors(val titleId: Int, val subtitleId: Int, val buttonResId: Int) {
    GENERIC(R.string.core_error_title, R.string.googlePay_fetchError_subTitle, R.string.core_button_retry),
    TOKENIZE_FLOW_ERROR(R.string.core_error_title, R.string.googlePay_fetchError_subTitle, R.string.core_button_retry),
}
