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
import util.tasks.awaitReviewInfo
import util.awr.a
import util.awr.b
import util.dispatchers.DispatcherProvider
import util.eligibility.FeatureToggledAppRatingPromptChecker

class AppRatingViewModel(
    private val reviewManager: b,
    private val shouldShowAppRatingPromptUseCase: FeatureToggledAppRatingPromptChecker,
) : ViewModel() {

    val reviewInfo: LiveData<a>
        get() = _reviewInfo

    private val _reviewInfo = MutableLiveData<a>()

    fun requestAppRating(target: AppRatingTarget) {
        // Nothing is fetched unless the toggle and remote config allow this target; reviewInfo
        // then keeps its previous value.
        if (!shouldShowAppRatingPromptUseCase.shouldShowPrompt(target)) return

        // Main dispatcher, because LiveData.value may only be set on the main thread.
        viewModelScope.launch(DispatcherProvider.main) {
            try {
                _reviewInfo.value = reviewManager.awaitReviewInfo()
            } catch (e: Exception) {
                // Rethrown so that clearing the ViewModel still cancels the coroutine instead of
                // the cancellation being swallowed.
                if (e is CancellationException) throw e
                // Failures other than cancellation are ignored
            }
        }
    }

    fun launchReviewFlow(activity: Activity, reviewInfo: a): Task<Void> =
        reviewManager.a(activity, reviewInfo)
}
