/*
 * Row kinds of the chat list; their ordinals serve as RecyclerView view-type ids.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview

enum class ViewType {

    MESSAGE_EXTERNAL,
    MESSAGE_CUSTOMER,
    BUTTON,
    CHAT_ENDED_DISCLAIMER,
    WAITING_MESSAGE,
    PARTICIPANT_JOINED_LEFT,
    CHAT_AGENT_TYPING,
    DATE_LABEL,
    IMAGE
}
