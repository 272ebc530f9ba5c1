package util.appointment.question

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import util.binding4.AppointmentsCreateAppointmentAnswerItemBinding
import util.extensions.loadHelpTile
import util.questionnaire2.Answer
import util.questionnaire2.Icon

internal class AnswerViewHolder(
    private val binding: AppointmentsCreateAppointmentAnswerItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(answer: Answer, onAnswerClick: (Answer) -> Unit) {
        with(binding.root) {
            title = answer.text

            when (val icon = answer.icon) {
                is Icon.Local -> setIcon(ContextCompat.getDrawable(itemView.context, icon.resId))
                is Icon.Remote -> loadHelpTile(icon.url)
                is Icon.None -> setIcon(null)
            }

            setOnClickListener { onAnswerClick(answer) }
        }
    }
}
