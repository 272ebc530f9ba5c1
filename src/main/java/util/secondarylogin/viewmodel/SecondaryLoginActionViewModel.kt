/*
 * Answers a ShowScreen event by reading an ErrorType from its arguments with BundleHelper.getEnum
 * under EXTRA_BUNDLE_ERROR_TYPE and publishing an OnShowScreen state on uiState. Setting value on
 * the MutableLiveData needs the main thread.
 */
package util.secondarylogin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.ScreenEvent
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.ScreenState
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.SecondaryLoginEntryUiState.ErrorType
import util.parcel.BundleHelper
import util.secondarylogin.api.SecondaryLoginActionViewModelApi

class SecondaryLoginActionViewModel : ViewModel(), SecondaryLoginActionViewModelApi {
    override val uiState = MutableLiveData<ScreenState>()

    /**
     * Shows the error type the arguments carry, GENERAL when they carry none.
     */
    override fun handleUiEvent(event: ScreenEvent) {
        // Any event other than ShowScreen leaves uiState unchanged.
        when (event) {
            is ScreenEvent.ScreenEvents.ShowScreen -> {
                val errorType = BundleHelper.getEnum(event.args, ErrorType::class.java, "EXTRA_BUNDLE_ERROR_TYPE") ?: ErrorType.GENERAL
                // The title, subtitle and button text all come from the ErrorType constant itself.
                uiState.value = ScreenState.OnShowScreen(errorType, errorType.errorTitle, errorType.errorSubtitle, errorType.errorButton)
            }
        }
    }
}
