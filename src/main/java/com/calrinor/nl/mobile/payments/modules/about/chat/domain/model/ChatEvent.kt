/*
 * Models chat events as a sealed set of variants, each carrying an index and a UTC time through
 * the shared base constructor, so a when over them can be exhaustive.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.domain.model

import java.io.Serializable

/**
 * Each subclass overrides index and utcTime and also passes them here, so the base and the
 * override hold the same values.
 */
sealed class ChatEvent(open val index: Long, open val utcTime: Long) {

    data class ParticipantJoined(
        val sender: Sender,
        override val index: Long,
        override val utcTime: Long,
    ) : ChatEvent(index, utcTime)

    data class ParticipantLeft(
        val sender: Sender,
        override val index: Long,
        override val utcTime: Long
    ) : ChatEvent(index, utcTime)

    data class Message(
        val sender: Sender,
        val content: String,
        override val index: Long,
        val buttons: List<Button>,
        override val utcTime: Long,
        val link: Link?,
        val images: List<Image>,
    ) : ChatEvent(index, utcTime) {
        data class Button(val text: String, val value: String, val eventInfo: EventInfo?) {
            data class EventInfo(val action: String, val label: String)
        }

        data class Link(val label: String, val value: String)

        /**
         * Image alone implements Serializable, so it can be handed to APIs that require
         * Serializable.
         */
        data class Image(val source: String, val contentDescription: String) : Serializable
    }

    data class WaitingMessage(
        val content: String,
        override val index: Long,
        override val utcTime: Long
    ) : ChatEvent(index, utcTime)

}
