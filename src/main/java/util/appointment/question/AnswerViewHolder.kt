/*
 * Binds one answer to a tile: it sets the title, sets the icon from a local drawable, loads it
 * from a remote URL, or clears it, and sends clicks to the given callback.
 */
package util.appointment.question

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import util.binding4.AppointmentsCreateAppointmentAnswerItemBinding
import util.extensions.load
import util.questionnaire2.Answer
import util.questionnaire2.Icon

internal class AnswerViewHolder(
    private val binding: AppointmentsCreateAppointmentAnswerItemBinding,
) : RecyclerView.ViewHolder(binding.view) {

    fun bind(answer: Answer, onAnswerClick: (Answer) -> Unit) {
        with(binding.answerTile) {
            title = answer.text

            // The None case clears the icon so that a recycled tile does not keep the previous
            // answer's image.
            when (val icon = answer.icon) {
                is Icon.Local -> this.icon = ContextCompat.getDrawable(itemView.context, icon.resId)
                is Icon.Remote -> load(icon.url)
                is Icon.None -> this.icon = null
            }

            setOnClickListener { onAnswerClick(answer) }
        }
    }
}
