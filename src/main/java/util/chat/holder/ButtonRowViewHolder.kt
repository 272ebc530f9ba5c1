/*
 * Wraps an ImageMessageView as a chat list row and hands each ImageBindingModel straight to that
 * view's bind; instances come only from create, since the constructor is private.
 */
package util.chat.holder

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.ImageMessageView

class ButtonRowViewHolder private constructor(
    private val view: ImageMessageView
) : RecyclerView.ViewHolder(view) {

    fun bind(bindingModel: ImageMessageView.ImageBindingModel) = view.bind(bindingModel)

    companion object Factory {

        fun create(view: ImageMessageView): ButtonRowViewHolder {
            return ButtonRowViewHolder(view)
        }
    }
}
