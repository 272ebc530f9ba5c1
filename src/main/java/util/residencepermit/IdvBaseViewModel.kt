/*
 * Defines what a document-scan view model must offer. It publishes scan progress as observable
 * ScanState and accepts captured images and upload retries. Callers give it onboarding data and a
 * document side through setOnboardingData.
 */
package util.residencepermit

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import util.extensions.doNothing
import util.on.ErrorCode

abstract class IdvBaseViewModel : ViewModel() {
    abstract val state: LiveData<ScanState>

    /**
     * Errors are ignored unless a subclass overrides this.
     */
    open fun onError(error: ErrorCode) = doNothing()

    abstract fun retryUpload(state: ScanState.FailureState)

    abstract fun onImageCaptured(encodedImage: String)

    abstract fun continuePermissionGiven()

    abstract val onboardingDataDomain: OnboardingDataDomain

    abstract val side: DocumentSide

    abstract fun setOnboardingData(onboardingData: OnboardingDataDomain, side: DocumentSide)

    abstract fun reset()
}
