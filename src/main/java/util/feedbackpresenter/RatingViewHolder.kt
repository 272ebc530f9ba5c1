/*
 * Binds one rating to an item view, setting its icon, its spoken description and its click
 * callback.
 */
package util.feedbackpresenter

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating
import com.calrinor.nl.mobile.payments.shared.feedback.databinding.FeedbackRatingItemBinding

internal class RatingViewHolder(
        private val binding: FeedbackRatingItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
            rating: Rating,
            onRatingClickListener: (Rating) -> Unit
    ) {
        binding.root.run {
            // The root is used as an image view, so the item layout's root must support
            // setImageResource.
            setImageResource(rating.iconResId)
            contentDescription = resources.getString(rating.accessibilityResId)
            // Replacing the listener on each bind stops a recycled view from reporting its old
            // rating.
            setOnClickListener { onRatingClickListener(rating) }
        }
    }
}
