/*
 * Lists rating options for a RecyclerView, building one holder per item and passing the click
 * callback to each one when it is bound.
 */
package util.feedbackpresenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating
import com.calrinor.nl.mobile.payments.shared.feedback.databinding.FeedbackRatingItemBinding

internal class RatingAdapter(
        private val onRatingClickListener: (Rating) -> Unit
) : ListAdapter<Rating, RatingViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Rating>() {
            // Ratings match by equals, and contents always count as unchanged, so an item that
            // stays in the list is never rebound by a diff.
            override fun areItemsTheSame(oldItem: Rating, newItem: Rating) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Rating, newItem: Rating) = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        return RatingViewHolder(
                FeedbackRatingItemBinding.inflate(LayoutInflater.from(parent.context))
        )
    }

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        // The callback is handed over on every bind, so a recycled holder always reports the
        // rating it currently shows.
        holder.bind(getItem(position), onRatingClickListener)
    }
}
