/*
 * Holds the tooltip a screen should show, chosen from a fixed list of candidate targets. On
 * construction it collects the show use case's flow for those candidates and copies each emitted
 * value, null included, into tooltipState. onTooltipDismissed marks the current tooltip's target
 * through the other use case and then clears the state. Both coroutines run in viewModelScope on
 * the main dispatcher, which ends them with the view model and lets them assign LiveData.value
 * directly.
 */
package util.tooltip2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipModel
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.tooltip.usecase.MarkTooltipAsShownUseCase
import util.tooltip.usecase.ShowTooltipUseCase

class TooltipViewModel(
    private val tooltipCandidates: List<TooltipTarget>,
    private val showTooltipUseCase: ShowTooltipUseCase,
    private val markTooltipAsShownUseCase: MarkTooltipAsShownUseCase,
) : ViewModel() {

    private val mutableTooltipState = MutableLiveData<TooltipModel?>()
    val tooltipState: LiveData<TooltipModel?> = mutableTooltipState

    init {
        selectTooltipToDisplay()
    }

    fun onTooltipDismissed() {
        // Dismissing with nothing shown does nothing, and the tooltip is captured before launching
        // so the marked target is the one visible at dismissal.
        val tooltipToBeMarkedAsShown = mutableTooltipState.value ?: return
        viewModelScope.launch(DispatcherProvider.main) {
            markTooltipAsShownUseCase.execute(tooltipToBeMarkedAsShown.target)
            // The state is cleared only after execute returns, so the tooltip stays set if marking
            // throws.
            mutableTooltipState.value = null
        }
    }

    private fun selectTooltipToDisplay() {
        viewModelScope.launch(DispatcherProvider.main) {
            // Collection continues while the flow emits, so a later emission overwrites the state,
            // even one cleared by a dismissal.
            showTooltipUseCase.execute(tooltipCandidates).collect { tooltipToDisplay ->
                mutableTooltipState.value = tooltipToDisplay
            }
        }
    }

    /**
     * Lets Koin hold the use cases while the candidate list is supplied only when create is
     * called.
     */
    class Factory(
        private val showTooltipUseCase: ShowTooltipUseCase,
        private val markTooltipAsShownUseCase: MarkTooltipAsShownUseCase,
    ) {
        fun create(tooltipCandidates: List<TooltipTarget>): TooltipViewModel = TooltipViewModel(
            tooltipCandidates = tooltipCandidates,
            showTooltipUseCase = showTooltipUseCase,
            markTooltipAsShownUseCase = markTooltipAsShownUseCase,
        )
    }
}
