/*
 * Wraps a ChatMessageView as a chat list row, passing each ChatMessageBindingModel straight to the
 * view's bind; the private constructor leaves create as the only builder.
 */
package util.chat.holder

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.ChatMessageView

class CardViewHolder private constructor(
    private val view: ChatMessageView
) : RecyclerView.ViewHolder(view) {

    fun bind(bindingModel: ChatMessageView.ChatMessageBindingModel) = view.bind(bindingModel)

    companion object Factory {

        fun create(view: ChatMessageView): CardViewHolder {
            return CardViewHolder(view)
        }
    }
}
