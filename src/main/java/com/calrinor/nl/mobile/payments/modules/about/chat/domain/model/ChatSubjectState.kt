/*
 * Either no chat subject is set, or one is given as text.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.domain.model

sealed class ChatSubjectState {
    object Unset : ChatSubjectState()
    data class Enabled(val chatSubject: String) : ChatSubjectState()
}
