package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

/**
 * UI model representing the content for a Debit Card settings dialog.
 *
 * @property resourceResId The resource ID for the dialog graphic.
 * @property isAnimationResource Whether [resourceResId] points to an animated resource rather than
 *                               a static image.
 * @property contentTitleResId String resource ID for the dialog title.
 * @property contentBodyResId String resource ID for the dialog body text.
 * @property buttonTextResId String resource ID for the primary action button text.
 */
data class SettingsDebitCardDialogUiModel(
    val resourceResId: Int,
    val isAnimationResource: Boolean,
    val contentTitleResId: Int,
    val contentBodyResId: Int,
    val buttonTextResId: Int,
)
