/*
 * Wraps a TypingMessageView as a chat list row with no bind method, so this holder never changes
 * the view's content after create.
 */
package util.chat.holder

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.TypingMessageView

internal class SpacerViewHolder private constructor(
    private val view: TypingMessageView
) : RecyclerView.ViewHolder(view) {

    companion object Factory {

        fun create(view: TypingMessageView): SpacerViewHolder {
            return SpacerViewHolder(view)
        }
    }
}
