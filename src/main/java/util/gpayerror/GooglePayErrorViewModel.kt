/*
 * Drives a Google Pay error screen for one fixed error type. On construction it builds a UI model
 * carrying a link URL from the link use case, publishes that model once as the initial view state,
 * and records a screen view. Later screen events record a matching dismissal action.
 */
package util.gpayerror

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding.GooglePayErrorScreen
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding.GooglePayErrorUIModel
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding.GooglePayErrorViewState
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProductViewEvents
import util.extensions.identity
import util.readiness.GooglePayLinkUseCase

class GooglePayErrorViewModel(
    private val errorType: GooglePayErrorUIModel.ErrorType,
    private val analytics: Analytics,
    private val googlePayLinkUseCase: GooglePayLinkUseCase,
) : ViewModel() {

    private val _uiState = MutableLiveData<GooglePayErrorViewState>()
    val uiState: LiveData<GooglePayErrorViewState> = _uiState

    /**
     * This must stay declared above the init block, because initializers run in declaration order.
     * Moved below it, publishInitialState would read it before it is assigned.
     */
    private val uiModel = GooglePayErrorUIModel(
        errorType = errorType,
    ).apply {
        updateUrl(googlePayLinkUseCase.getUrl())
    }

    init {
        publishInitialState()
        trackErrorShown()
    }

    /**
     * EmptyScreen is the only event handled, and it only records the dismissal. Because the when
     * is used as an expression, a new screen type without a branch fails to compile.
     */
    fun onEvent(event: GooglePayErrorScreen) = (
        when (event) {
            is GooglePayErrorScreen.EmptyScreen -> trackErrorDismissed()
        }
    ).identity()

    private fun publishInitialState() {
        _uiState.value = GooglePayErrorViewState.InitScreen(
            uiData = uiModel,
        )
    }

    /**
     * The screen-view event is chosen by error type, e.g. NO_NFC sends GooglePayErrorNfcEvent.
     */
    private fun trackErrorShown() = (
        when (errorType) {
            GooglePayErrorUIModel.ErrorType.NO_NFC -> {
                analytics.trackScreenView(ProductViewEvents.GooglePayErrorNfcEvent())
            }
            GooglePayErrorUIModel.ErrorType.NO_ELIGIBLE_CARDS -> {
                analytics.trackScreenView(ProductViewEvents.GooglePayNoEligibleCardsEvent())
            }
        }
    ).identity()

    /**
     * This mirrors trackErrorShown but sends an action event, e.g. NO_ELIGIBLE_CARDS sends
     * GooglePayNoEligibleCardsInfoEvent.
     */
    private fun trackErrorDismissed() = (
        when (errorType) {
            GooglePayErrorUIModel.ErrorType.NO_NFC -> {
                analytics.trackScreenAction(ProdActionEvents.GooglePayNfcErrorInfoEvent())
            }
            GooglePayErrorUIModel.ErrorType.NO_ELIGIBLE_CARDS -> {
                analytics.trackScreenAction(ProdActionEvents.GooglePayNoEligibleCardsInfoEvent())
            }
        }
    ).identity()
}
