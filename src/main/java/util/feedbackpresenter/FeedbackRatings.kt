/*
 * Builds the selectable feedback ratings for an icon style, each pairing a drawable with its
 * accessibility description.
 */
package util.feedbackpresenter

import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating
import com.calrinor.nl.mobile.payments.R

object FeedbackRatings {
    private val thumbsUpRating = Rating(
        1,
        2,
        R.drawable.abnaris_review_thumbs_up,
        R.string.abnaris_rateSatisfied_options_a11yDescription,
    )
    private val thumbsDownRating = Rating(
        2,
        2,
        R.drawable.abnaris_review_thumbs_down,
        R.string.abnaris_rateUnsatisfied_options_a11yDescription,
    )

    fun ratingsFor(iconsType: FeedbackSettings.IconsType): List<Rating> {
        return when (iconsType) {
            // The when is exhaustive over IconsType, so a new icon type will not compile until it
            // is handled here. Thumbs-down is listed before thumbs-up.
            FeedbackSettings.IconsType.THUMBS -> listOf(thumbsDownRating, thumbsUpRating)
        }
    }
}
