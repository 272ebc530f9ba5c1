/*
 * Drives the introduction screen of an identity-verification flow and keeps its transaction id in
 * a shared flow-data repository. init can seed that repository from a QR model passed in the
 * bundle. On continue, onContinueClicked reuses the stored id or creates a new one, marks the
 * process as processing and then publishes Success with an empty OnboardingDataDomain. Each access
 * to message reads the blocking message for the IDV scope again. The state sequence on continue is
 * Loading then Success, and this class never publishes Failure itself.
 */
package util.introduction.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionPage
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeMessageRule
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import kotlinx.coroutines.launch
import util.on.ErrorCode.MessageErrorCode
import util.extensions.doNothing
import util.sx.IdvRepository
import util.idvflow.IdvFlowDataRepository
import util.introduction.IntroductionPagesSource
import util.qridv.QrIdvModel
import util.reload.Result

class IdvIntroductionViewModel(
    private val analytics: Analytics,
    private val idvFlowDataRepository: IdvFlowDataRepository,
    private val introductionPagesUseCase: IntroductionPagesSource,
    private val idvRepository: IdvRepository,
    private val onboardingBlockedUseCase: WelcomeMessageRule,
) : ViewModel(), IntroductionViewModel {
    override val state = MutableLiveData<IntroductionState>()

    override val message: SdmMessage?
        get() = onboardingBlockedUseCase.getSdmMessage(CustomerOnboardingScope.IDV)

    override val pages: List<IntroductionPage>
        get() = introductionPagesUseCase.pages

    override fun init(bundle: Bundle?) {
        // If the bundle is null or lacks the QR model, the repository is left as it was, so an id
        // stored earlier is kept.
        bundle?.getParcelable<QrIdvModel>("EXTRA_IDV_QR_MODEL")?.let {
            idvFlowDataRepository.updateFromIdvModel(it)
        }
    }

    override fun addAnalyticsObserver(event: AnalyticsEvent?) {
        if (event != null) {
            analytics.trackScreenView(event)
        }
    }

    override fun removeAnalyticsObserver(event: AnalyticsEvent?) {
        // Leaving the screen sends no analytics here, unlike the view event, which is tracked.
        doNothing()
    }

    override fun onContinueClicked() {
        state.value = IntroductionState.Loading
        viewModelScope.launch {
            // The id is read inside the coroutine, so a value set by init or by an earlier
            // continue is reused instead of creating another transaction.
            val idvId = idvFlowDataRepository.idvId
            when {
                idvId != null -> {
                    // The status update's outcome is not inspected; Success below follows whatever
                    // it returns.
                    idvRepository.updateProcessStatus(idvId, STATUS_PROCESSING)
                }

                else -> {
                    // On failure nothing is stored, so idvId stays null and the next continue
                    // tries to create an id again.
                    when (val result = idvRepository.createTransactionId()) {
                        is Result.Success -> {
                            // The id is stored before the status update so that a repeated
                            // continue takes the reuse branch above.
                            idvFlowDataRepository.idvId = result.value
                            idvRepository.updateProcessStatus(result.value, STATUS_PROCESSING)
                        }

                        is Result.Failure -> doNothing()
                    }
                }
            }
            // Reached on every branch, including a failed id creation, with a domain object built
            // with no arguments.
            state.value = IntroductionState.Success(OnboardingDataDomain())
        }
    }

    override fun onPageError(page: IntroductionPage) {
        state.value = IntroductionState.Error(MessageErrorCode.MessageBpmcob9999)
    }

    override fun onFailure(state: IntroductionState.Failure) {
        // Unlike the other flow, no retry is tracked; continue simply runs again.
        onContinueClicked()
    }

    private companion object {
        /**
         * Sent as the status for both reused and newly created ids.
         */
        const val STATUS_PROCESSING = "PROCESSING"
    }
}
