/*
 * Builds the Koin module for the feedback screens. It binds the analytics tracker as a plain
 * factory and registers two view models that take their arguments as parameters at resolution. The
 * list in modules is what gets loaded into Koin.
 */
package util.feedbackmodule

import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.dsl.module
import util.emoticons.EmoticonFinder
import util.emoticons.EmoticonReplacer
import util.feedbackanalytics.AnalyticsFeedbackTracker
import util.feedbackpresenter.FeedbackViewModel
import util.feedbackquestion.FeedbackQuestionViewModel
import util.feedbackrepository.FeedbackAnalytics

internal object FeedbackModule {
    /**
     * The question view model's parameters are destructured by position, so callers pass the
     * rating before the settings. Its emoticon finder and replacer are built from those same
     * settings.
     */
    private val feedbackModule = module {
        // Each lookup creates a new tracker around the Analytics resolved from Koin.
        factory<FeedbackAnalytics> {
            AnalyticsFeedbackTracker(
                analytics = get()
            )
        }

        // Registered as a view model definition
        factory { (feedbackSettings: FeedbackSettings) ->
            FeedbackViewModel(
                settings = feedbackSettings,
                analytics = get()
            )
        }.setIsViewModel()

        // Registered as a view model definition
        factory { (rating: Rating, feedbackSettings: FeedbackSettings) ->
            FeedbackQuestionViewModel(
                rating = rating,
                settings = feedbackSettings,
                findMatches = EmoticonFinder(feedbackSettings),
                obfuscateText = EmoticonReplacer(feedbackSettings),
                analytics = get()
            )
        }.setIsViewModel()
    }

    val modules = listOf(feedbackModule)
}
