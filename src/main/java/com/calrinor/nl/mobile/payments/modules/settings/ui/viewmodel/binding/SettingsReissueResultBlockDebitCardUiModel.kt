/*
 * Resource ids for the prompt to block the replaced debit card. Every field defaults to a fixed
 * string or raw animation, so a no-argument constructor fills the whole screen and callers
 * override single ids.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.R

data class SettingsReissueResultBlockDebitCardUiModel(
    val primaryButtonTextResId: Int = R.string.profile_button_blockReplacedCard,
    val secondaryButtonTextResId: Int = R.string.profile_button_dontblockReplacedCard,
    val navigationHeaderTitleResId: Int = R.string.profile_label_blockReissueDebitCard,
    val contentTitleResId: Int = R.string.profile_label_blockReplacedCardTitle,
    val contentBodyResId: Int = R.string.profile_label_blockReplacedCardMessage,
    val animationResId: Int = R.raw.feedback_debitcard_alert,
)
