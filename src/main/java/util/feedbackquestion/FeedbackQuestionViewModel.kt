/*
 * Holds the state of the feedback question for one rating. Typed text drives uiState, which lists
 * the emoticon matches until the rating is sent and then turns to Done. Creating the view model
 * tracks the feature. sendFeedback tracks the comment and posts the timed result events, while
 * reset tracks the rating without a comment and reports a failed result.
 */
package util.feedbackquestion

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import util.feedbackrepository.FeedbackAnalytics
import util.emoticons.EmoticonFinder
import util.emoticons.EmoticonReplacer
import util.livedata.SingleEvent

internal class FeedbackQuestionViewModel(
        private val rating: Rating,
        private val settings: FeedbackSettings,
        private val findMatches: EmoticonFinder,
        private val obfuscateText: EmoticonReplacer,
        private val analytics: FeedbackAnalytics
) : ViewModel() {

    /**
     * Starts empty; each setInput replaces it and makes uiState run again.
     */
    private val inputText = MutableStateFlow("")
    /**
     * Only sendFeedback sets this, and nothing sets it back to false.
     */
    private val isRated = MutableStateFlow(false)

    fun setInput(input: String) {
        inputText.value = input
    }

    /**
     * Once rated is true the input is ignored: typing after sending still yields Done.
     */
    val uiState = combine(isRated, inputText) { rated, input ->
        if (rated) {
            QuestionState.Done
        } else {
            QuestionState.Input(findMatches.findEmoticons(input))
        }
    }.asLiveData()

    private val events = SingleEvent<QuestionResult>()
    val eventLiveData = events as LiveData<QuestionResult>

    init {
        analytics.trackFeature(settings.feature)
    }

    fun sendFeedback(): Job = viewModelScope.launch {
        // The comment is tracked with the text returned by replaceEmoticons, not the raw input.
        analytics.trackRatingWithComment(settings.feature, rating, obfuscateText.replaceEmoticons(inputText.value))
        // Separate job in the ViewModel scope, so the returned job completes once the feedback is tracked
        viewModelScope.launch {
            events.postValue(QuestionResult.ShowInput)
            // Sequence: ShowInput, then SetResult(true) after 300 ms, then uiState switches
            // to Done, then Dismissed 4000 ms later (4.3 s in total).
            delay(300)
            events.postValue(QuestionResult.SetResult(true))
            isRated.value = true
            delay(4000)
            events.postValue(QuestionResult.Dismissed)
        }
    }

    fun reset() {
        // A null comment marks a rating sent without text.
        analytics.trackRatingWithComment(settings.feature, rating, null)
        // Unlike the postValue calls in sendFeedback, setValue delivers at once and, as a LiveData
        // rule, must run on the main thread.
        events.setValue(QuestionResult.SetResult(false))
    }

    companion object
}
