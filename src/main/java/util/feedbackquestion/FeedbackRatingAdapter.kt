/*
 * Shows ratings in a RecyclerView, inflating one item binding per row. The row equal to the rating
 * given at construction is drawn as selected. Lists are diffed only on rating identity, with no
 * content check.
 */
package util.feedbackquestion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating
import com.calrinor.nl.mobile.payments.shared.feedback.databinding.FeedbackRatingItemBinding

/**
 * Fixed for the adapter's life, so showing a different selection needs a new adapter.
 */
internal class FeedbackRatingAdapter(
    private val selectedRating: Rating
) : ListAdapter<Rating, RatingViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        return RatingViewHolder(
            FeedbackRatingItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        val rating = getItem(position)
        holder.bind(rating, isSelected = rating == selectedRating)
    }

    companion object {
        /**
         * This callback compares ratings by equality in areItemsTheSame and returns true for every pair in areContentsTheSame.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Rating>() {
            override fun areItemsTheSame(oldItem: Rating, newItem: Rating): Boolean {
                return oldItem == newItem
            }
            override fun areContentsTheSame(oldItem: Rating, newItem: Rating): Boolean {
                // Because this is always true, a rating kept across submitList is not rebound when
                // the list is updated.
                return true
            }
        }
    }
}
