/*
 * Defines the states that the introduction view models publish through LiveData for the view to
 * render.
 */
package util.introduction.viewmodel

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.eldevex.framework.error.exception.ServerDataException
import util.on.ErrorCode.MessageErrorCode

sealed class IntroductionState {
    object Loading : IntroductionState()
    data class Success(val onboardingDataDomain: OnboardingDataDomain) : IntroductionState()
    /**
     * Holds the server exception whose type is tracked and which onFailure retries.
     */
    data class Failure(val cafException: ServerDataException) : IntroductionState()
    data class Error(val error: MessageErrorCode) : IntroductionState()
}
