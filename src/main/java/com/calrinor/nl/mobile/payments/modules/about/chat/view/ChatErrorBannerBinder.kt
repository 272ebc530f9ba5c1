package com.calrinor.nl.mobile.payments.modules.about.chat.view

import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatState.ActiveChat.UserAlert
import util.extensions.setVisibleOrGone

/**
 * Shows the chat screen's error banner for an alert and hides it when there is none.
 */
class ChatErrorBannerBinder(view: View) {
    private val banner = view.findViewById<TextView>(R.id.chat_error_banner)

    fun updateErrorBanner(alert: UserAlert?) {
        if (alert is UserAlert.Error) banner.setText(alert.resId)
        banner.setVisibleOrGone(alert != null)
    }
}
