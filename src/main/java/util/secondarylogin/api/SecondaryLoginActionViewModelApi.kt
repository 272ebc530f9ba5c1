/*
 * The screen reads the state to draw from uiState and forwards screen events through
 * handleUiEvent.
 */
package util.secondarylogin.api

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.ScreenEvent
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.ScreenState

/**
 * View model of the secondary login error screen.
 */
interface SecondaryLoginActionViewModelApi {
    val uiState: LiveData<ScreenState>

    fun handleUiEvent(event: ScreenEvent)
}
