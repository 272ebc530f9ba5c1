/*
 * Shows one chat button as a text view. bind copies the button's text and enabled flag from a
 * BindingModel. A click disables the button and then passes the same ChatEvent.Message.Button to
 * the listener. The listener is read at click time, so it may be assigned before or after bind.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent

class ButtonMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * When null, a click still disables the button but reports nothing.
     */
    var listener: ButtonClickListener? = null

    init {
        inflate(context, R.layout.chat_message_button_view, this)
    }

    fun bind(bindingModel: BindingModel) {
        val button = bindingModel.button
        findViewById<TextView>(R.id.chat_message_button_view_text).apply {
            text = button.text
            isEnabled = bindingModel.isEnabled
            setOnClickListener {
                // This view and the text view are disabled before the listener runs. bind only
                // sets isEnabled on the text view.
                this@ButtonMessageView.isEnabled = false
                isEnabled = false
                listener?.onButtonClick(button)
            }
        }
    }

    data class BindingModel(
        val button: ChatEvent.Message.Button,
        val isEnabled: Boolean
    )

    fun interface ButtonClickListener {
        fun onButtonClick(button: ChatEvent.Message.Button)
    }
}
