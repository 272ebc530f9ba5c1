package util.wi

import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel.GooglePayOverviewData

/**
 * The overview as last published; the model's state tells loading, content and error apart.
 */
internal sealed class GooglePayOverviewUiState {
    data class Loaded(val uiModel: GooglePayOverviewData) : GooglePayOverviewUiState()
}
