package com.calrinor.nl.mobile.payments.shared.analytics.domain

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * Each event is a class rather than an object, so every construction yields a new AnalyticsEvent
 * carrying the same fixed strings.
 */
internal object AnalyticsEvents {

    object ChatEvents {

        /**
         * Action events share the first three arguments "mba:action", "chat", "action"; only the
         * last three vary per event.
         */
        object ChatActionEvents {
            class StartScreenSendEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:chat:start_screen", "start_screen_send", "mba,chat,start_screen_send")

            class EndChatYesButtonEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:chat:start_screen", "end_yes_button", "mba,chat,end_yes_button")

            /**
             * Both help entries pass "mba:comm:help" as the fourth argument, unlike the other chat
             * actions.
             */
            class EntryHelpEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:comm:help", "entry_help", "mba,chat,entry_help")

            class SelectInAppNotificationEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:chat:start_screen", "select_in_app_notification", "")

            class ChatConversationTagEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:chat:start_screen", "chat_conversation_tag", "")

            class EntryHelpActiveChatEvent :
                AnalyticsEvent("mba:action", "chat", "action", "mba:comm:help", "entry_help_active_chat", "mba,chat,entry_help_active_chat")
        }

        /**
         * View events share "mba:view", "chat", "view" as their first three arguments.
         */
        object ChatViewEvents {
            class ButtonVisibleEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:button_visible", "button_visible", "mba:chat:button_visible")

            class InAppNotificationViewEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:start_screen", "in_app_notification", "")

            class StartScreenViewEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:start_screen", "start_screen", "mba:chat_start_screen")

            class ErrorScreenViewEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:error_screen", "error_screen", "mba:chat:error_screen")

            class StartScreenDeeplinkEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:start_screen", "start_screen_deeplink", "mba:chat:start_screen_deeplink")

            class ButtonVisibleActiveChatEvent :
                AnalyticsEvent("mba:view", "chat", "view", "mba:chat:button_visible_active_chat", "button_visible_active_chat", "mba:chat:button_visible_active_chat")
        }
    }

    object ConversationEvents {

    }

}
