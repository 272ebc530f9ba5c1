/*
 * Button text and content title resource ids for a reissue result screen.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

data class SettingsReissueResultUiModel(val buttonTextResId: Int, val contentTitleResId: Int)
