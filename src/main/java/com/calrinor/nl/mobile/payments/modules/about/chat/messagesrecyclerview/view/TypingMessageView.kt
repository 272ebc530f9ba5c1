/*
 * Shows an animated typing indicator as a left-aligned chat row, choosing the light or dark Lottie
 * animation from the night-mode setting once at construction.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.calrinor.nl.mobile.payments.R
import util.theme.isNightModeOn

class TypingMessageView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Looked up by id on every access, so it resolves only after init has inflated the layout.
     */
    private val typingIndicator: LottieAnimationView get() = findViewById(R.id.typingIndicator)

    init {
        inflate(context, R.layout.chat_typing_message_view, this)
        gravity = Gravity.LEFT
        isFocusable = true
        contentDescription = context.getString(R.string.chatbot_hint_employeeTyping_acc)
        // Runs after inflation so the indicator exists; a later theme change does not swap the
        // animation.
        applyTypingAnimation()
    }

    private fun applyTypingAnimation() {
        val typingIndicatorAnimationResId = if (context.isNightModeOn()) {
            R.raw.icon_chat_typeindicatordarkmode
        } else {
            R.raw.icon_chat_typeindicator
        }
        typingIndicator.setAnimation(typingIndicatorAnimationResId)
    }
}
