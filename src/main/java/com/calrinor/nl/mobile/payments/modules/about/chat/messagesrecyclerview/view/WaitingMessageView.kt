/*
 * Displays a centered, vertical row whose text comes from a ChatEvent.WaitingMessage passed to
 * bind and formatted by a RichTextFormatter fetched from Koin.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import util.chat.format.RichTextFormatter
import org.koin.java.KoinJavaComponent

class WaitingMessageView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val waiting_message_content: TextView get() = findViewById(R.id.waiting_message_content)

    /**
     * Resolved from Koin while the view is constructed, so a RichTextFormatter definition must be
     * registered before this view is created.
     */
    private val textResolver: RichTextFormatter = KoinJavaComponent.get(RichTextFormatter::class.java)

    data class BindingModel(
        val waitingMessage: ChatEvent.WaitingMessage
    )

    init {
        inflate(context, R.layout.waiting_message_view, this)
        gravity = Gravity.CENTER
        orientation = VERTICAL
    }

    /**
     * Replaces the content text on each call; the TextView comes from the layout inflated in init.
     */
    fun bind(bindingModel: BindingModel) {
        val waitingMessage = bindingModel.waitingMessage
        val messageText = textResolver.format(waitingMessage.content)
        waiting_message_content.text = messageText
    }

    fun getTextView(): View {
        return waiting_message_content
    }
}
