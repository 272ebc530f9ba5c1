/*
 * Describes one item of a chat connect response as Kotlin data classes that Moshi decodes from
 * JSON. Session details sit in Data, which holds a list of Message entries, each with a sender in
 * From and optional EventAttributes. Each JSON key is fixed by @Json, so Kotlin properties can be
 * renamed without changing the wire format, and @Keep stops code shrinking from removing these
 * classes.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response

import androidx.annotation.Keep
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.common.Advice
import com.squareup.moshi.Json

/**
 * Only channel is required here; every other property defaults to null, so a payload that omits
 * those keys still decodes.
 */
@Keep
data class ConnectResponseItem(
    @Json(name = "channel")
    val channel: String,
    @Json(name = "advice")
    val advice: Advice? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "successful")
    val successful: Boolean? = null,
    @Json(name = "data")
    val data: Data? = null,
    @Json(name = "error")
    val error: String? = null,
) {

    /**
     * Unlike the outer item, most properties here are non-null with no default, so a data object
     * missing alias, chatEnded, chatId, messages, secureKey, statusCode or userId fails to decode;
     * only monitored and nextPosition accept null.
     */
    @Keep
    data class Data(
        @Json(name = "alias")
        val alias: String,
        @Json(name = "chatEnded")
        val chatEnded: Boolean,
        @Json(name = "chatId")
        val chatId: String,
        @Json(name = "messages")
        val messages: List<Message>,
        @Json(name = "monitored")
        val monitored: Boolean?,
        @Json(name = "nextPosition")
        val nextPosition: Int?,
        @Json(name = "secureKey")
        val secureKey: String,
        @Json(name = "statusCode")
        val statusCode: Int,
        @Json(name = "userId")
        val userId: String

    ) {
        /**
         * from, index, type and utcTime must be present, while text and eventAttributes may be
         * null.
         */
        @Keep
        data class Message(
            @Json(name = "eventAttributes")
            val eventAttributes: EventAttributes?,
            @Json(name = "from")
            val from: From,
            @Json(name = "index")
            val index: Int,
            @Json(name = "text")
            val text: String?,
            @Json(name = "type")
            val type: String,
            @Json(name = "utcTime")
            val utcTime: Long
        ) {
            /**
             * Both properties are nullable, so a message may carry either block, both or neither.
             */
            @Keep
            data class EventAttributes(
                @Json(name = "GCTI_SYSTEM")
                val gCTISYSTEM: GCTISYSTEM?,
                @Json(name = "structured-content")
                val structuredContent: StructuredContent?

            ) {
                @Keep
                data class GCTISYSTEM(
                    @Json(name = "party-info")
                    val partyInfo: PartyInfo?
                ) {
                    @Keep
                    data class PartyInfo(
                        @Json(name = "style")
                        val style: String
                    )
                }

                /**
                 * Once structured-content is present, genesys-chat and its content and type are
                 * required too, because none of them is nullable.
                 */
                @Keep
                data class StructuredContent(
                    @Json(name = "genesys-chat")
                    val genesysChat: GenesysChat
                ) {
                    @Keep
                    data class GenesysChat(
                        @Json(name = "content")
                        val content: String,
                        @Json(name = "type")
                        val type: String
                    )
                }
            }

            @Keep
            data class From(
                @Json(name = "nickname")
                val nickname: String,
                @Json(name = "participantId")
                val participantId: Int,
                @Json(name = "type")
                val type: String
            ) {

                /**
                 * TRANSFER_CLOSED_HOURS_NICKNAME and NO_LIVE_AGENTS_AVAILABLE hold mixed-case
                 * values while most others are lowercase, so an exact string comparison must keep
                 * that casing.
                 */
                companion object {
                    const val SYSTEM_NICKNAME = "system"
                    const val WAITING_MESSAGE_NICKNAME = "waitingmessage"
                    const val TRANSFER_CLOSED_HOURS_NICKNAME = "ClosedHoursMsg"
                    const val TRANSFER_MESSAGE_NICKNAME = "transfermessage"
                    const val CHAT_OUTAGE_MESSAGE = "chatoutagemessage"
                    const val NO_LIVE_AGENTS_AVAILABLE = "noLiveAgentsAvailable"

                    const val CLIENT_TYPE = "Client"
                    const val AGENT_TYPE = "Agent"
                    const val EXTERNAL_TYPE = "External"
                }
            }

            /**
             * type is a plain String, so a value outside these constants still decodes without
             * error and is left for callers to handle.
             */
            companion object {
                const val PARTICIPANT_JOINED_TYPE = "ParticipantJoined"
                const val PARTICIPANT_LEFT_TYPE = "ParticipantLeft"
                const val MESSAGE_TYPE = "Message"
                const val CUSTOM_NOTICE_TYPE = "CustomNotice"
                const val TYPING_STARTED_TYPE = "TypingStarted"
                const val TYPING_STOPPED_TYPE = "TypingStopped"
            }
        }
    }
}
