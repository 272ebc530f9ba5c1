/*
 * Sets the contract for a scan-ID view model. It exposes ScanIdCardState as LiveData, starts a
 * scan once permission is granted and accepts captured or retried images. It also hands next-step
 * and error navigation on for its document side and onboarding data.
 */
package util.idscan

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import util.on.ErrorCode
import util.idscan.ScanIdCardState.FailureState

abstract class ScanIdViewModelBase : ViewModel() {
    abstract val state: LiveData<ScanIdCardState>
    abstract fun continuePermissionGiven()
    abstract fun onImageCaptured(encodedImage: String)
    /**
     * Only a FailureState is accepted here, so an ErrorState's image cannot be resent through this
     * entry.
     */
    abstract fun retryWithImage(state: FailureState)
    abstract fun onStart()

    abstract fun onStop()

    abstract fun onDestroy()

    abstract val side: DocumentSide
    abstract val onboardingDataDomain: OnboardingDataDomain
    abstract fun goToNextStep()
    abstract fun showError(
        context: Context,
        error: ErrorCode,
        onboardingDataDomain: OnboardingDataDomain
    )
}
