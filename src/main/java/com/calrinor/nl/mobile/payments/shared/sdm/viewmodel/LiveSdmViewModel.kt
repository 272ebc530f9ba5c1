/*
 * Refreshes the SDM cache in the ViewModel's coroutine scope, then selects the message for its
 * single screen code and publishes it as an SdmUiModel through LiveData.
 */
package com.calrinor.nl.mobile.payments.shared.sdm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import kotlinx.coroutines.launch
import util.screenanalytics.ScreenAnalyticsTracker
import util.sdmcache.SdmCacheUpdater
import util.sdmcache.SdmMessageSelector

/** ViewModel that refreshes the SDM cache and publishes the message for its screen **/
open class LiveSdmViewModel(
    private val updateSdmCacheUseCase: SdmCacheUpdater,
    private val getSdmMessageUseCase: SdmMessageSelector,
    private val sdmAnalytics: ScreenAnalyticsTracker,
    private val sdmScreenCode: SdmScreenCode
) : ViewModel() {

    /**
     * Exposed read-only, but getSdmMessage casts it back to MutableLiveData, so it must stay
     * created as one.
     */
    val uiModelLiveData: LiveData<SdmUiModel> = MutableLiveData()

    fun getSdmMessage() {
        // Work runs in viewModelScope, so it is cancelled when the ViewModel is cleared; a null
        // selection sets null, clearing any earlier message.
        viewModelScope.launch {
            // Runs before selection so the selector reads the updated cache.
            updateSdmCacheUseCase.execute()
            (uiModelLiveData as MutableLiveData<SdmUiModel>).value =
                getSdmMessageUseCase.selectForScreen(sdmScreenCode)?.let { SdmUiModel.fromMessage(it) }
        }
    }
}
