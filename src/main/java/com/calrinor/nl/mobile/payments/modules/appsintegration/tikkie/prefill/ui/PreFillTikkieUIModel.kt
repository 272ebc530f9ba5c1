/*
 * Holds the values the prefill screen renders: recipient count, per-person amount text and a
 * feedback string resource.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R

internal data class PreFillTikkieUIModel(
    val numberOfRecipients: Int = 0,
    val amountWithSymbol: String = "",
    @StringRes
    val feedbackTextResId: Int = R.string.shareTikkie_label_maxPersons
)
