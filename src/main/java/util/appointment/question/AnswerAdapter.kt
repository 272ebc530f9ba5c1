/*
 * Shows a question's answers in a RecyclerView, with one answer-tile holder per item, each given
 * the click callback passed to the constructor. During diffing, equal answers count as the same
 * item and are never treated as changed.
 */
package util.appointment.question

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import util.binding4.AppointmentsCreateAppointmentAnswerItemBinding
import util.questionnaire2.Answer

internal class AnswerAdapter(
    private val onAnswerClickListener: (Answer) -> Unit,
) : ListAdapter<Answer, AnswerViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated without the parent, so the item root gets no layout params from the
        // RecyclerView at inflation time.
        val binding = AppointmentsCreateAppointmentAnswerItemBinding.inflate(inflater)
        return AnswerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        holder.bind(getItem(position), onAnswerClickListener)
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Answer>() {

            override fun areItemsTheSame(oldItem: Answer, newItem: Answer): Boolean {
                // Compares with equals, so an answer whose equals result differs is handled as a
                // removal plus an insertion rather than being rebound in place.
                return oldItem == newItem
            }

            // Items are already compared by value in areItemsTheSame
            override fun areContentsTheSame(oldItem: Answer, newItem: Answer): Boolean {
                return true
            }
        }
    }
}
