/*
 * Drives the introduction screen of an onboarding flow, where the view observes state while the
 * pages come from the injected page source and message stays null. Pressing continue sets Loading.
 * It then runs a process-creation call and publishes either Success, carrying the returned ids, or
 * Failure. A Failure can be retried through onFailure, which records the retry and reruns the same
 * path. When this view model is cleared it also clears the onboarding scope manager.
 */
package util.introduction.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionPage
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessRepository
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import kotlinx.coroutines.launch
import util.on.ErrorCode.MessageErrorCode
import util.extensions.doNothing
import util.introduction.IntroductionPagesSource
import util.onboardingscope.OnboardingScopeManager
import util.reload.Result
import util.errortracking.FailureTracker

class COBIntroductionViewModel(
    private val analytics: Analytics,
    private val failureTracker: FailureTracker,
    private val onboardingScopeHandler: OnboardingScopeManager,
    private val introductionPagesUseCase: IntroductionPagesSource,
    private val createProcessRepository: CreateProcessRepository,
) : ViewModel(), IntroductionViewModel {
    /**
     * viewModelScope runs on the main dispatcher, so the coroutine below can set value directly
     * and observers see Loading before Success or Failure.
     */
    override val state = MutableLiveData<IntroductionState>()

    override val message: SdmMessage? = null

    override val pages: List<IntroductionPage>
        get() = introductionPagesUseCase.pages

    override fun init(bundle: Bundle?) {
        doNothing()
    }

    override fun addAnalyticsObserver(event: AnalyticsEvent?) {
        if (event != null) {
            analytics.trackScreenView(event)
        }
    }

    /**
     * Leaving the screen reports a screen action rather than a screen view, and a null event is
     * skipped just as in addAnalyticsObserver.
     */
    override fun removeAnalyticsObserver(event: AnalyticsEvent?) {
        if (event != null) {
            analytics.trackScreenAction(event)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This is the only place the scope manager is cleared, so it happens once, after the
        // superclass cleanup, when this view model's owner is finished.
        onboardingScopeHandler.clear()
    }

    override fun onContinueClicked() {
        // Loading is set synchronously before launching so the view can react at once; each call
        // launches its own request and nothing here cancels an earlier one.
        state.value = IntroductionState.Loading
        viewModelScope.launch {
            when (val result = createProcessRepository.createProcess("RETAILCOB")) {
                is Result.Success -> {
                    // Copies the orchestrator, customer process and application ids from the
                    // repository result into the domain object handed to the view.
                    state.value = IntroductionState.Success(
                        OnboardingDataDomain(
                            orchestratorProcessId = result.value.orchestratorProcessId,
                            customerProcessId = result.value.customerProcessId,
                            applicationId = result.value.applicationId,
                        ),
                    )
                }

                is Result.Failure -> {
                    // The failure type is tracked before the state changes, so the report exists
                    // even if the view reacts to Failure by leaving.
                    failureTracker.trackFailure(result.exception.type)
                    state.value = IntroductionState.Failure(result.exception)
                }
            }
        }
    }

    override fun onPageError(page: IntroductionPage) {
        // The page argument is not used: any page error maps to the same message error code.
        state.value = IntroductionState.Error(MessageErrorCode.MessageBpmcob9999)
    }

    override fun onFailure(state: IntroductionState.Failure) {
        // Records a retry for the failed exception's type, then reruns the whole continue path, so
        // state returns to Loading first.
        failureTracker.trackRetry(state.cafException.type)
        onContinueClicked()
    }
}
