/*
 * Turns a chosen rating into a one-shot UI event. When settings ask a follow-up question, it emits
 * ShowQuestion carrying the rating. Otherwise it records the rating for the settings' feature in
 * analytics and emits ThankYou. Settings can be reassigned, so each submit reads their current
 * value.
 */
package util.feedbackpresenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating
import util.feedbackrepository.FeedbackAnalytics
import util.livedata.SingleEvent

class FeedbackViewModel(
    settings: FeedbackSettings,
    private val analytics: FeedbackAnalytics,
) : ViewModel() {

    val ratingEventsLive: LiveData<RatingUiEvent> get() = ratingEvents

    private val ratingEvents = SingleEvent<RatingUiEvent>()
    var settings: FeedbackSettings = settings

    fun submitRating(rating: Rating) {
        val event = when {
            settings.askQuestion -> RatingUiEvent.ShowQuestion(rating)
            else -> {
                analytics.trackRating(settings.feature, rating)
                RatingUiEvent.ThankYou
            }
        }
        ratingEvents.setValue(event)
    }
}
