package util.secondarylogin.api

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.SecondaryLoginEntryUiState

/**
 * View model of the secondary login entry screen, which decides where the flow starts.
 */
interface SecondaryLoginEntryViewModelApi {
    val uiState: LiveData<SecondaryLoginEntryUiState>

    fun start(data: SecondaryLoginEntryData?)
}
