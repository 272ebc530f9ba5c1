/*
 * Shows the chosen answer options in a RecyclerView, one text row per OptionModel. ListAdapter
 * diffs each submitted list against the previous one using AnswerDiffCallback, so rows are matched
 * by answerId and rebound when any field differs.
 */
package util.selectedanswers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.textview.MaterialTextView
import util.binding4.SelectedAnswersItemBinding
import util.extensions.getStringOrEmpty
import util.questionnaire3.OptionModel

internal class SelectedAnswersAdapter : ListAdapter<OptionModel, SelectedAnswersAdapter.SelectedAnswersViewHolder>(AnswerDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedAnswersViewHolder {
        val binding = SelectedAnswersItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectedAnswersViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: SelectedAnswersViewHolder, position: Int) {
        val answer = getItem(position)
        holder.bind(answer)
    }

    override fun submitList(list: MutableList<OptionModel>?) {
        // Copying gives the adapter its own list instance. ListAdapter skips a list that is the
        // same instance it already holds, so resubmitting the caller's mutated list would
        // otherwise show no change.
        super.submitList(list?.let { ArrayList(it) })
    }

    class SelectedAnswersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(answer: OptionModel) {
            val answerText: String = itemView.resources.getStringOrEmpty(answer.answerTextResId)
            val answersText = itemView.findViewById<MaterialTextView>(R.id.cob_answers_text)
            answersText.text = answerText
            // Screen readers hear the answer text, one space, then the selected label.
            answersText.contentDescription = "$answerText ${itemView.context.getString(R.string.core_label_selected)}"
        }
    }
}

private class AnswerDiffCallback : DiffUtil.ItemCallback<OptionModel>() {

    override fun areItemsTheSame(oldItem: OptionModel, newItem: OptionModel): Boolean {
        return oldItem.answerId == newItem.answerId
    }

    override fun areContentsTheSame(oldItem: OptionModel, newItem: OptionModel): Boolean {
        // Data class equality compares all four fields, so a changed action or next question id
        // also rebinds the row.
        return oldItem == newItem
    }
}
