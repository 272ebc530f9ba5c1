/*
 * Shows an in-app review prompt only for eligible targets. requestAppRating first asks the
 * checker, then fetches a ReviewInfo from the Play ReviewManager inside viewModelScope and
 * publishes it through reviewInfo. launchReviewFlow can later show the flow for an Activity and a
 * ReviewInfo.
 */
package util.apprating2

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.shared.apprating.data.AppRatingTarget
import com.google.android.play.core.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import util.tasks.await
import util.dispatchers.DispatcherProvider
import util.eligibility.FeatureToggledAppRatingPromptChecker

class AppRatingViewModel(
    private val reviewManager: ReviewManager,
    private val shouldShowAppRatingPromptUseCase: FeatureToggledAppRatingPromptChecker,
) : ViewModel() {

    val reviewInfo: LiveData<ReviewInfo>
        get() = _reviewInfo

    private val _reviewInfo = MutableLiveData<ReviewInfo>()

    fun requestAppRating(target: AppRatingTarget) {
        // If the target is not eligible, nothing is requested and reviewInfo keeps its previous
        // value.
        if (!shouldShowAppRatingPromptUseCase.shouldShowPrompt(target)) return

        viewModelScope.launch(DispatcherProvider.main) {
            try {
                // The coroutine runs on the main dispatcher because LiveData.value may only be set
                // on the main thread.
                _reviewInfo.value = await(reviewManager.requestReviewFlow())
            } catch (e: Exception) {
                // Rethrowing cancellation lets viewModelScope cancel the coroutine normally, for
                // example when the ViewModel is cleared.
                if (e is CancellationException) throw e
                // Failures other than cancellation are ignored
            }
        }
    }

    /**
     * Returns the Play task unchanged, so the caller handles its completion.
     */
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
        reviewManager.launchReviewFlow(activity, reviewInfo)
}
