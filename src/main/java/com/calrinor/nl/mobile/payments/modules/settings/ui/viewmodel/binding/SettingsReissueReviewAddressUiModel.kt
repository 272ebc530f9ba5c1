/*
 * Review-address UI model: drawable and title ids are required, the dynamic text defaults to null
 * and the other ids default to -1.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

data class SettingsReissueReviewAddressUiModel(
    val drawableResId: Int,
    val titleResId: Int,
    val dynamicContent: String? = null,
    val body: Int = -1,
    val buttonTextResId: Int = -1,
    val changeOtherAddressTitle: Int = -1,
    val changeOtherAddressSubTitle: Int = -1,
)
