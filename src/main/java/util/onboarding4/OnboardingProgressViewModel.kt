/*
 * Fetches the onboarding status on the viewModelScope and publishes it as a ProgressState through
 * the state LiveData, which starts at Loading. Cancelled, Pending and Succeeded all become
 * Success; a failed request is mapped to an ErrorCode that is tracked and, unless its action is
 * ContactBranch, retried at once. The remaining methods forward UI events to analytics and error
 * tracking.
 */
package util.onboarding4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import kotlinx.coroutines.launch
import util.analytics12.AnalyticsEvents
import util.errortracking.DomainErrorTracker
import util.onboarding5.OnboardingStatusCode
import util.on.ErrorCode
import util.errorcode.ErrorCodeMapper
import util.onboarding3.DomainErrorAction
import util.onboarding3.toErrorAction
import util.text2.Translations

class OnboardingProgressViewModel(
    private val cobProgressUseCase: ResponseParser,
    private val functionalitiesBundleDbManager: Translations,
    private val analyticsTracker: AnalyticsEvents,
    private val domainErrorTracker: DomainErrorTracker
) : ViewModel() {

    val state = MutableLiveData<ProgressState>(ProgressState.Loading)

    fun checkOnboardingStatus() {
        // Reset to Loading on every call so a repeated check shows progress again before the
        // result replaces it.
        state.value = ProgressState.Loading
        viewModelScope.launch {
            val newState = when (val statusResult = cobProgressUseCase.fetchStatus()) {
                is CobStatusResult.Cancelled -> {
                    analyticsTracker.trackCobCancelled()
                    ProgressState.Success
                }
                CobStatusResult.Pending -> ProgressState.Success
                CobStatusResult.Succeeded -> ProgressState.Success
                is CobStatusResult.RequestErrorReason -> mapToErrorState(statusResult.statusCode)
                CobStatusResult.Unavailable -> ProgressState.Unavailable
            }

            state.value = newState
        }
    }

    fun getNewAccountUrl(): String = functionalitiesBundleDbManager.getCurrentLanguageString("REGISTRATION_OPEN_NEW_ACCOUNT")

    fun retryOnboarding() {
        cobProgressUseCase.retry()
    }

    fun reportError(error: ErrorCode) {
        domainErrorTracker.trackShown(error)
    }

    fun trackCancel() {
        analyticsTracker.trackCancel()
    }

    fun trackContinue() {
        analyticsTracker.trackContinue()
    }

    fun trackHelp() {
        analyticsTracker.trackHelp()
    }

    private fun mapToErrorState(statusCode: OnboardingStatusCode): ProgressState {
        // The status code is always mapped as if the selected document were a passport.
        val errorCode = ErrorCodeMapper.toErrorCode(statusCode, SelectedIdDocument.PASSPORT)

        // The retry starts before the error state is returned, so ErrorState is still published
        // even after retry() was called.
        if (errorCode.isRecoverable()) {
            analyticsTracker.trackRetry()
            retryOnboarding()
        }

        domainErrorTracker.trackReceived(errorCode)

        return ProgressState.ErrorState(errorCode)
    }

    /**
     * Every action except ContactBranch counts as recoverable.
     */
    private fun ErrorCode.isRecoverable(): Boolean =
        this.toErrorAction() != DomainErrorAction.ContactBranch

    companion object
}
