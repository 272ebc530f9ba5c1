/*
 * Runs the onboarding introduction through IntroductionViewModel. Pages come from the pages
 * source, and the state LiveData becomes Success with a new empty OnboardingDataDomain on
 * continue, or Error with one fixed message code on a page error. A failure is tracked as a retry
 * and then handled like continue. Adding an analytics observer sends a screen view, and removing
 * one sends a screen action. Clearing the view model clears the onboarding scope.
 */
package util.onboardingintro

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionPage
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import util.extensions.doNothing
import util.introduction.IntroductionPagesSource
import util.introduction.viewmodel.IntroductionState
import util.introduction.viewmodel.IntroductionViewModel
import util.errortracking.FailureTracker
import util.on.ErrorCode
import util.onboardingscope.OnboardingScopeManager

class OnboardingIntroViewModel(
    private val analytics: Analytics,
    private val failureTracker: FailureTracker,
    private val onboardingScopeHandler: OnboardingScopeManager,
    private val introductionPagesUseCase: IntroductionPagesSource,
) : ViewModel(), IntroductionViewModel {
    override val state = MutableLiveData<IntroductionState>()

    /**
     * The bundle is ignored; no setup happens at init.
     */
    override fun init(bundle: Bundle?) = doNothing()

    override val pages: List<IntroductionPage> get() = introductionPagesUseCase.pages

    /**
     * The page is not inspected, so every page error sets the same error code.
     */
    override fun onPageError(page: IntroductionPage) {
        state.value = IntroductionState.Error(ErrorCode.MessageErrorCode.MessageBpmcob9999)
    }

    /**
     * Because continue follows the tracking, a failure moves the state straight to Success.
     */
    override fun onFailure(state: IntroductionState.Failure) {
        failureTracker.trackRetry(state.cafException.type)
        onContinueClicked()
    }

    /**
     * A null event sends nothing; the same applies on removal below.
     */
    override fun addAnalyticsObserver(analyticsEvent: AnalyticsEvent?) {
        analyticsEvent?.run { analytics.trackScreenView(this) }
    }

    override fun removeAnalyticsObserver(analyticsEvent: AnalyticsEvent?) {
        analyticsEvent?.run { analytics.trackScreenAction(this) }
    }

    override fun onContinueClicked() {
        state.value = IntroductionState.Success(OnboardingDataDomain())
    }

    /**
     * No message is ever offered to the introduction screen.
     */
    override val message: SdmMessage? get() = null

    override fun onCleared() {
        super.onCleared()
        onboardingScopeHandler.clear()
    }
}
