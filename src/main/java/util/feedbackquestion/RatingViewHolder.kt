/*
 * Shows one rating icon in the rating list at full opacity when it is the selected rating, and
 * dimmed otherwise.
 */
package util.feedbackquestion

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.shared.feedback.databinding.FeedbackRatingItemBinding
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating

internal class RatingViewHolder(
    private val binding: FeedbackRatingItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(rating: Rating, isSelected: Boolean) = binding.root.run {
        setImageResource(rating.iconResId)
        // Unselected icons are drawn at 40% opacity.
        alpha = if (isSelected) 1f else 0.4f
    }
}
