/*
 * Takes the screen code on every call, so one instance serves any number of screens; each
 * getUiModel call runs selection again, and both handlers forward the code to analytics.
 */
package com.calrinor.nl.mobile.payments.shared.sdm.viewmodel

import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import util.screenanalytics.ScreenAnalyticsTracker
import util.sdmcache.SdmMessageSelector

/** ViewModel that provides SDM messages and analytics for any given screen code **/
open class SdmUiViewModel(
    private val getSdmMessageUseCase: SdmMessageSelector,
    private val sdmAnalytics: ScreenAnalyticsTracker
) : ViewModel() {

    /**
     * Null when the selector finds no message for the code.
     */
    fun getUiModel(sdmScreenCode: SdmScreenCode): SdmUiModel? =
        getSdmMessageUseCase.selectForScreen(sdmScreenCode)?.let { SdmUiModel.fromMessage(it) }

    fun onMessageOpened(sdmScreenCode: SdmScreenCode) {
        sdmAnalytics.trackMessageOpened(sdmScreenCode)
    }

    /**
     * A shown message is reported through trackScreenView.
     */
    fun onMessageShown(sdmScreenCode: SdmScreenCode) {
        sdmAnalytics.trackScreenView(sdmScreenCode)
    }
}
