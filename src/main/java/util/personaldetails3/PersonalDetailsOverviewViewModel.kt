/*
 * Loads a customer's personal details on the main dispatcher and publishes them as a Resource
 * stream. loadSections first publishes Loading, then runs the aggregate use case. It reports the
 * outcome to analytics through handleResult and then publishes the converted result. Views observe
 * sections, and only this class writes sectionsState.
 */
package util.personaldetails3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsUiModel
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.analytics3.PersonalDetailsTracker
import util.dispatchers.DispatcherProvider
import util.personaldetails4.AggregatePersonalDetailsUseCase
import util.pdranalytics.PeriodicDataReviewAnalytics
import util.reload.Resource
import util.reload.Result
import util.reload.toResource

class PersonalDetailsOverviewViewModel(
    private val aggregatePersonalDetailsUseCase: AggregatePersonalDetailsUseCase,
    private val personalDetailsOverviewAnalytics: PersonalDetailsTracker,
    private val periodicDataReviewAnalytics: PeriodicDataReviewAnalytics
) : ViewModel() {
    /**
     * Written only from coroutines launched on the main dispatcher, so the value is assigned
     * directly rather than posted.
     */
    private val sectionsState = MutableLiveData<Resource<PersonalDetailsUiModel>>()
    val sections: LiveData<Resource<PersonalDetailsUiModel>> get() = sectionsState

    fun loadSections(
        customerId: String,
        isPeriodicReview: Boolean
    ) = viewModelScope.launch(DispatcherProvider.main) {
        sectionsState.value = Resource.Loading(true)
        // Only ServerDataException becomes a Failure; any other exception leaves the coroutine
        // without publishing a final state, so observers stay on Loading.
        val result = try {
            aggregatePersonalDetailsUseCase.execute(customerId, isPeriodicReview)
        } catch (e: ServerDataException) {
            Result.Failure(e)
        }
        // Analytics are reported before observers receive the final state, once per loadSections
        // call.
        handleResult(result)
        sectionsState.value = result.toResource()
    }

    /**
     * Sends trackDismissed to the periodic data review analytics only; section loading and state
     * are untouched.
     */
    fun onScreenShown() {
        periodicDataReviewAnalytics.trackDismissed()
    }

    // Reports the outcome of loading the sections to analytics.
    private fun handleResult(result: Result<*>) {
        when (result) {
            is Result.Success -> personalDetailsOverviewAnalytics.trackPersonalDetailsView()
            is Result.Failure -> personalDetailsOverviewAnalytics.trackErrorPageView()
        }
    }
}
