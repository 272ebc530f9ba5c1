/*
 * Lists the one-shot events the view model sends to the fragment: render a valid split, clear the
 * form, open the Tikkie request, or show an error message.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui

import androidx.annotation.StringRes
import util.tikkie.request.TikkieRequestInfo

internal sealed class PrefillTikkieEvent {
    data class Update(val uiModel: PreFillTikkieUIModel) : PrefillTikkieEvent()
    data class Reset(val uiModel: PreFillTikkieUIModel) : PrefillTikkieEvent()
    data class NavigateToTikkieApp(val requestInfo: TikkieRequestInfo) : PrefillTikkieEvent()
    data class Error(@StringRes val errorMessageResId: Int) : PrefillTikkieEvent()
}
