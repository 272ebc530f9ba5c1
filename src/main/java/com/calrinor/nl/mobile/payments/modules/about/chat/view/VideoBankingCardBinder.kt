package com.calrinor.nl.mobile.payments.modules.about.chat.view

import android.view.View
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatAction
import util.extensions.setVisibleOrGone

/**
 * Shows the video banking card of the chat screen for a Call action and hides it otherwise.
 */
class VideoBankingCardBinder(view: View) {
    private val card = view.findViewById<VideoBankingCardView>(R.id.chat_videobanking_card)

    fun bindVideoBankingCard(action: ChatAction) {
        if (action is ChatAction.Call) {
            card.title = action.title
            card.button = action.button
        }
        card.setVisibleOrGone(action is ChatAction.Call)
    }
}
