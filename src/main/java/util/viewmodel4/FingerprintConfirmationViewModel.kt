/*
 * Records the fingerprint confirmation screen view once, when the view model is created.
 */
package util.viewmodel4

import androidx.lifecycle.ViewModel
import util.analytics8.FingerprintAnalytics

class FingerprintConfirmationViewModel(analyticsUseCase: FingerprintAnalytics) : ViewModel() {

    init {
        analyticsUseCase.trackFingerprintConfirmation()
    }

}
