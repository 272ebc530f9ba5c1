/*
 * Exposes a fixed view state for the ID selection screen and forwards document-selection and
 * back-press events to the injected tracker.
 */
package util.ql

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.idv.analytics.IdvTracker
import util.qk.SelectIdViewState

class SelectIdViewModel(
    private val selectIdTracker: IdvTracker,
    private val showEuropeanId: Boolean
) : ViewModel() {

    /**
     * Built once from the constructor flag and typed as read-only LiveData, so the value never
     * changes.
     */
    val viewState: LiveData<SelectIdViewState> = MutableLiveData(
        SelectIdViewState(
            showEuropeanId = showEuropeanId
        )
    )

    fun onDocumentSelected(onboardingDataDomain: OnboardingDataDomain) {
        selectIdTracker.trackDocumentSelected(onboardingDataDomain.selectedIdDocument)
    }

    fun onBackPressed() {
        selectIdTracker.trackCancel()
    }
}
