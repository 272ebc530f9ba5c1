/*
 * Drives the banner. It records a view when it is created and, on load, records the tap and
 * publishes a more-information navigation target built from the approval content id.
 */
package util.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import util.approval.ApprovalInfoProvider
import util.livedata.SingleEvent
import util.navigation.NavigationTarget
import util.pdranalytics.PeriodicDataReviewAnalytics

class PeriodicDataReviewViewModel(
    private val analytics: PeriodicDataReviewAnalytics,
    private val getTcmIdUseCase: ApprovalInfoProvider
) : ViewModel() {

    private val mutableData = SingleEvent<NavigationTarget.ContentTarget.MoreInformation>()
    val data: LiveData<NavigationTarget.ContentTarget.MoreInformation> =
        mutableData

    /**
     * This runs once per view model instance, so a configuration change that keeps the view model
     * does not report a second view.
     */
    init {
        analytics.trackViewed()
    }

    fun load() {
        analytics.trackAccepted()

        val tcmId = getTcmIdUseCase.approvalInfoContentId
        val target = NavigationTarget.ContentTarget.MoreInformation(tcmId)
        mutableData.value = target
    }
}
