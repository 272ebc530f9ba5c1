/*
 * Names why a chat ended: it timed out or was dismissed.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.domain.model

sealed class EndReason {
    object TimedOut : EndReason()
    object Dismissed : EndReason()
}
