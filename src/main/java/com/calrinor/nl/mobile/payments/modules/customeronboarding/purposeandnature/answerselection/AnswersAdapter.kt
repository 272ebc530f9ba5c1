/*
 * Shows answer options as a list of checkable rows and reports every check change to the listener
 * passed in. Rows are diffed by answer id, so a new list with the same ids but a different
 * selection marks those rows as changed rather than removing and reinserting them. Tapping
 * anywhere on a row toggles its checkbox, which fires the same change callback.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.c_2
import util.binding4.CobAnswersItemBinding
import util.extensions.getStringOrEmpty

internal class AnswersAdapter(private val listener: AnswerSelectionListener) :
    ListAdapter<AnswerItem, AnswersAdapter.AnswerViewHolder>(AnswerDiffCallback()) {

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AnswerViewHolder {
        val binding =
            CobAnswersItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnswerViewHolder(binding, listener)
    }

    public override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, item.isSelected)
    }

    internal class AnswerViewHolder(
        private val binding: CobAnswersItemBinding,
        private val searchItemListener: AnswerSelectionListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AnswerItem, selected: Boolean) {
            binding.cobAnswersName.text =
                itemView.resources.getStringOrEmpty(item.option.answerTextResId)
            // Removing the old listener first stops the isChecked assignment below from reporting
            // a recycled row's state as a user selection.
            binding.cobAnswersSelectIcon.setOnCheckedChangeListener(null)
            binding.cobAnswersSelectIcon.isChecked = selected
            binding.cobAnswersSelectIcon.setOnCheckedChangeListener { _, isChecked ->
                searchItemListener.onAnswerSelected(
                    item.option,
                    isChecked
                )
            }
            // Registers the click listener through the AppDynamics runtime
            c_2.a(
                binding.container,
                ToggleClickListener(binding)
            )
            // This uses the answer text as the checkbox's spoken description, so it must run after
            // the name text is set above.
            binding.cobAnswersSelectIcon.contentDescription = binding.cobAnswersName.text.toString()
        }
    }

    internal class AnswerDiffCallback : DiffUtil.ItemCallback<AnswerItem>() {
        override fun areItemsTheSame(oldItem: AnswerItem, newItem: AnswerItem): Boolean {
            // Identity is the answer id alone, so two items with the same id but a different
            // selection count as one row that has changed.
            return oldItem.option.answerId == newItem.option.answerId
        }

        override fun areContentsTheSame(oldItem: AnswerItem, newItem: AnswerItem): Boolean {
            return oldItem == newItem
        }
    }
}
