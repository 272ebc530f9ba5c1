package util.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import util.approval.ApprovalInfoProvider
import util.livedata.SingleEvent
import util.navigation.PersonalDetailsNavigationTarget
import util.pdranalytics.PeriodicDataReviewAnalytics

class PeriodicDataReviewViewModel(
    private val analytics: PeriodicDataReviewAnalytics,
    private val getTcmIdUseCase: ApprovalInfoProvider
) : ViewModel() {

    /**
     * Only the read-only LiveData is exposed, so only load() can publish a target.
     */
    private val mutableData = SingleEvent<PersonalDetailsNavigationTarget.ContentTarget.MoreInformationTarget>()
    val data: LiveData<PersonalDetailsNavigationTarget.ContentTarget.MoreInformationTarget> =
        mutableData

    init {
        // Runs once per ViewModel instance, not once per view creation.
        analytics.trackViewed()
    }

    fun load() {
        // Tracking comes before the content id lookup, so a tap is recorded even if the lookup
        // fails.
        analytics.trackAccepted()

        val tcmId = getTcmIdUseCase.getApprovalInfoContentId()
        val target = PersonalDetailsNavigationTarget.ContentTarget.MoreInformationTarget(tcmId)
        mutableData.value = target
    }
}
