/*
 * Shows a floating notification card whose look comes from a theme overlay picked by type. show
 * inflates the layout through a themed context and then writes the header and content into the
 * card.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.widgets

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.widget.FloatingNotificationCard

class MortgageNotification(context: Context) : FrameLayout(context) {

    enum class Type {
        INFO, ERROR
    }

    fun show(header: String, content: String, type: Type) {
        // Inflating through the ContextThemeWrapper makes the inflated views take their attributes
        // from the INFO or ERROR overlay.
        View.inflate(ContextThemeWrapper(context, getStyleRes(type)), R.layout.widget_mortgage_notification, this)
        setBackgroundResource(R.color.white)
        // If the card is not found, the header and content are not set.
        findViewById<FloatingNotificationCard>(R.id.widget_mortgage_notification_card)?.let {
            it.headerText = header
            it.contentText = content
        }
    }

    private fun getStyleRes(type: Type) = when (type) {
        Type.INFO -> R.style.ThemeOverlay_Notification_Info
        Type.ERROR -> R.style.ThemeOverlay_Notification_Error
    }
}
