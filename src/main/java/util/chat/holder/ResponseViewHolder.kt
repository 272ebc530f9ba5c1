/*
 * Wraps a WaitingMessageView as a chat list row and forwards each WaitingMessageView.BindingModel
 * to the view's bind; create is the sole entry point because the constructor is private.
 */
package util.chat.holder

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.WaitingMessageView

internal class ResponseViewHolder private constructor(
    private val view: WaitingMessageView
) : RecyclerView.ViewHolder(view) {

    fun bind(bindingModel: WaitingMessageView.BindingModel) = view.bind(bindingModel)

    companion object Factory {

        fun create(view: WaitingMessageView): ResponseViewHolder {
            return ResponseViewHolder(view)
        }
    }
}
