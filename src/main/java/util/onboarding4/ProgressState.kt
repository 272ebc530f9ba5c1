package util.onboarding4

import util.on.ErrorCode

/**
 * UI states of the onboarding progress screen; only ErrorState carries data, the ErrorCode shown.
 */
sealed class ProgressState {
    object Loading : ProgressState()
    object Unavailable : ProgressState()
    object Success : ProgressState()
    data class ErrorState(val error: ErrorCode) : ProgressState()
}
