/*
 * Help footer that inflates contact-us and chat entries into itself and forwards their clicks to
 * an optional listener. Callers set what is visible in one of two ways. updateVisibility shows
 * chat only for an authenticated user when the chat feature toggle is on. showChatOnly and
 * showContactUsOnly each force a single entry. Whichever of these runs last decides the state.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle
import com.calrinor.nl.mobile.payments.R
import util.chat.usecase.FeatureToggleChatPolicy
import util.extensions.hide
import util.extensions.show

class AskForHelp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var askForHelpClickListener: AskForHelpClickListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.help_ask_for_help_view, this, true)
        orientation = VERTICAL

        // Starts in the unauthenticated state, so chat and its divider stay hidden until a caller
        // passes true.
        updateVisibility(false)
        // The listener is read at click time, so it can be set or replaced after construction;
        // with none set, clicks do nothing.
        findViewById<EmeraldTitle>(R.id.faq_ask_for_help_contact_us).setOnClickListener { askForHelpClickListener?.onContactUsClick() }
        findViewById<EmeraldTitle>(R.id.faq_ask_for_help_chat).setOnClickListener { askForHelpClickListener?.onChatClick() }
    }

    fun updateVisibility(isAuthenticated: Boolean) {
        // Only chat and the divider change here; contact-us keeps whatever a prior showChatOnly or
        // showContactUsOnly set.
        if (isAuthenticated && isChatAvailable) {
            findViewById<View>(R.id.faq_ask_for_help_button_divider).show()
            findViewById<EmeraldTitle>(R.id.faq_ask_for_help_chat).show()
        } else {
            findViewById<View>(R.id.faq_ask_for_help_button_divider).hide()
            findViewById<EmeraldTitle>(R.id.faq_ask_for_help_chat).hide()
        }
    }

    fun showChatOnly() {
        findViewById<EmeraldTitle>(R.id.faq_ask_for_help_chat).show()
        findViewById<EmeraldTitle>(R.id.faq_ask_for_help_contact_us).hide()
        findViewById<View>(R.id.faq_ask_for_help_button_divider).hide()
    }

    fun showContactUsOnly() {
        findViewById<EmeraldTitle>(R.id.faq_ask_for_help_chat).hide()
        findViewById<EmeraldTitle>(R.id.faq_ask_for_help_contact_us).show()
        findViewById<View>(R.id.faq_ask_for_help_button_divider).hide()
    }

    /**
     * The toggle is fetched from Koin on each read, so a change takes effect at the next
     * updateVisibility(true) call. The constructor's updateVisibility(false) never reads it
     * because && short-circuits.
     */
    private val isChatAvailable: Boolean
        get() {
            val locator = org.koin.java.KoinJavaComponent.getKoin()
            val toggle = locator.get<FeatureToggleChatPolicy>()
            return toggle.isFeatureEnabled()
        }

    interface AskForHelpClickListener {
        fun onContactUsClick()
        fun onChatClick()
    }
}
