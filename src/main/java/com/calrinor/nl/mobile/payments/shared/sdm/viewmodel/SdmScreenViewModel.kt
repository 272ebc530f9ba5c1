/*
 * Binds a selector and an analytics tracker to one screen code. uiModel runs selection again on
 * every read instead of caching it, and both callbacks forward the bound code to the tracker. The
 * nested factory builds a view model for each screen code from shared dependencies.
 */
package com.calrinor.nl.mobile.payments.shared.sdm.viewmodel

import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import util.screenanalytics.ScreenAnalyticsTracker
import util.sdmcache.SdmMessageSelector

/** ViewModel for a single screen with Sdm messages **/
class SdmScreenViewModel(
    private val getSdmMessageUseCase: SdmMessageSelector,
    private val sdmAnalytics: ScreenAnalyticsTracker,
    private val sdmScreenCode: SdmScreenCode
) : ViewModel() {

    /**
     * Null when no message is selected for this screen, and a later read can differ if the cache
     * has changed.
     */
    val uiModel: SdmUiModel?
        get() = getSdmMessageUseCase.selectForScreen(sdmScreenCode)?.let { SdmUiModel.fromMessage(it) }
    fun onMessageOpened() = sdmAnalytics.trackMessageOpened(sdmScreenCode)

    fun onMessageShown() = sdmAnalytics.trackScreenView(sdmScreenCode)

    /**
     * Plain class, not a ViewModelProvider.Factory: create calls the constructor directly, so each
     * call returns a new instance.
     */
    class SdmScreenViewModelFactory(
        private val getSdmMessageUseCase: SdmMessageSelector,
        private val sdmAnalytics: ScreenAnalyticsTracker
    ) {
        fun create(sdmScreenCode: SdmScreenCode): SdmScreenViewModel {
            return SdmScreenViewModel(
                getSdmMessageUseCase,
                sdmAnalytics,
                sdmScreenCode
            )
        }
    }
}
