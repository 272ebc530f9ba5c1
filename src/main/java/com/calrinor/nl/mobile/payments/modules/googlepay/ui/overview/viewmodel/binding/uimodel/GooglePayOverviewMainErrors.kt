package com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel

import androidx.annotation.DrawableRes

import com.calrinor.nl.mobile.payments.R

/**
 * Contains the possible error types on the google pay screen and the resources for
 * titles / sub title texts for each error type.
 */
internal enum class GooglePayOverviewMainErrors(val titleId: Int, val subtitleId: Int, val buttonResId: Int, @DrawableRes val imageResId: Int? = null) {

    /**
     * Only this entry sets an image; GENERIC leaves imageResId null, so callers must handle a
     * missing image.
     */
    COFFEE_MACHINE_ERROR(R.string.googlePay_tooManyRequests_title, R.string.googlePay_tooManyRequests_subTitle, R.string.core_button_ok, R.drawable.il_coffeemachine),
    GENERIC( R.string.core_error_title, R.string.googlePay_fetchError_subTitle, R.string.core_button_retry),
}
