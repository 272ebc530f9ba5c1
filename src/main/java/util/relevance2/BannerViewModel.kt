/*
 * Loads the relevance content for one screen position as soon as the view model is created, and
 * publishes the resulting action through state. The load runs in viewModelScope on the main
 * dispatcher, so it stops when the view model is cleared.
 */
package util.relevance2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.livedata.SingleEvent
import util.relevance.usecase.LoadDigitalRelevanceContentUseCase

class BannerViewModel(
    private val position: DigitalRelevanceContent.Position,
    private val loadDigitalRelevanceContentUseCase: LoadDigitalRelevanceContentUseCase,
) : ViewModel() {

    private val mutableState = SingleEvent<BannerAction>()
    /**
     * Exposed read-only so only this view model sets the action.
     */
    val state: LiveData<BannerAction> = mutableState

    init {
        viewModelScope.launch(DispatcherProvider.main) {
            mutableState.value = loadDigitalRelevanceContentUseCase.execute(position)
        }
    }
}
