/*
 * Send button container that inflates its icon layout over a fixed background drawable and keeps
 * the icon's enabled state equal to its own, so disabling the button also disables the icon view.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds

class ChatSendButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    init {
        inflate(getContext(), R.layout.chat_send_button, this)

        setBackgroundResource(R.drawable.chat_send_button_background)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<ImageView>(ViewIds.chat_send_button_icon).isEnabled = enabled
    }
}
