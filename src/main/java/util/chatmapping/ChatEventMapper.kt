/*
 * Maps each raw message item from the chat connection into domain events and listener calls.
 * `handleMessage` parses the item's structured content first and then branches on the item type.
 * Joins and leaves become events, typing start and stop go to `setAgentTyping`, and "Message"
 * items either fan out over the parsed internal events or fall back to the plain text. Every text
 * output passes through `emit`, which swaps messages from two special nicknames for
 * `WaitingMessage` events. Unknown item types and unknown internal response types are ignored.
 */
package util.chatmapping

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatAction
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.ConnectResponseItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.InternalEventResponse
import util.extensions.doNothing

class ChatEventMapper(
    private val handler: ChatEventListener,
    private val from2SenderMapper: SenderMapper,
    private val internalContentParser: InternalContentParser
) {
    /**
     * `ChatEventDispatcher` implements this. Every output of the mapper goes through these four
     * calls.
     */
    interface ChatEventListener {
        fun onEvent(event: ChatEvent)
        fun showVideoBanking(videoBanking: ChatAction)
        fun setInputEnabled(enabled: Boolean)
        fun setAgentTyping(typing: Boolean)
    }

    fun handleMessage(messageContract: ConnectResponseItem.Data.Message) {
        val content = messageContract.eventAttributes?.structuredContent?.genesysChat?.content
        // Content is parsed for every item type, even types that never use it. The parser returns
        // an empty list on missing or malformed content, which makes a "Message" item fall back to
        // its plain text.
        val events = internalContentParser.parse(content)

        when (messageContract.type) {
            "ParticipantJoined" -> {
                handleParticipantJoined(messageContract.from, messageContract.index, messageContract.utcTime)
            }
            "ParticipantLeft" -> {
                handleParticipantLeft(messageContract.from, messageContract.index, messageContract.utcTime)
            }
            "TypingStarted" -> onTypingChanged(true)
            "TypingStopped" -> onTypingChanged(false)
            "Message" -> {
                // When any internal events were parsed, only they are used and the item's
                // top-level text is not emitted. For example, one "text" response plus item text
                // "Hi" emits only the response's text.
                if (events.isNotEmpty()) {
                    dispatchMessages(messageContract.from, messageContract.index, events, messageContract.utcTime)
                } else {
                    handleTextMessage(messageContract.from, messageContract.text, messageContract.index, messageContract.utcTime)
                }
            }
            else -> doNothing()
        }
    }

    private fun onTypingChanged(typing: Boolean) {
        handler.setAgentTyping(typing)
    }

    /**
     * All responses from one item share its sender, index and time, so several messages can carry
     * the same index. A `responseType` outside the four handled values is skipped silently.
     */
    private fun dispatchMessages(
        from: ConnectResponseItem.Data.Message.From,
        index: Int,
        list: List<InternalEventResponse>,
        utcTime: Long
    ) {
        list.forEach { response ->
            when (response.responseType) {
                "suggested-action" -> handleTextResponse(response, from, index, utcTime)
                "text" -> handleTextResponse(response, from, index, utcTime)
                "event" -> handleEvent(response)
                "instantVideoCard" -> handleVideoCard(response)
            }
        }
    }

    private fun handleTextResponse(
        response: InternalEventResponse,
        from: ConnectResponseItem.Data.Message.From,
        index: Int,
        utcTime: Long
    ) {
        // Only `dispatchMessages` calls this, for these two types. Any other caller passing
        // another type gets an `IllegalArgumentException`.
        require(response.responseType == "suggested-action" || response.responseType == "text") {
            "The responseType is not text or suggested-action"
        }

        doNothing()

        // A response without text yields no message, even when it has buttons, a link or images.
        val text = response.text ?: return

        emit(
            ChatEvent.Message(
                sender = from2SenderMapper.toSender(from),
                content = text,
                index = index.toLong(),
                buttons = buildButtons(response),
                utcTime = utcTime,
                link = buildLink(response),
                images = buildImages(response)
            )
        )
    }

    private fun buildLink(response: InternalEventResponse): ChatEvent.Message.Link? {
        val linkText = response.payload?.linkText
        val url = response.payload?.url
        // Both the link text and the url must be non-empty. A payload with only one of them
        // produces no link.
        return if (linkText.isNullOrEmpty() || url.isNullOrEmpty()) {
            null
        } else {
            ChatEvent.Message.Link(linkText, url)
        }
    }

    private fun buildButtons(response: InternalEventResponse): List<ChatEvent.Message.Button> {
        return response.buttons?.map { jsonButton ->
            ChatEvent.Message.Button(
                text = jsonButton.title,
                value = jsonButton.value,
                eventInfo = buildButtonAction(jsonButton)
            )
        } ?: emptyList()
    }

    private fun buildButtonAction(button: InternalEventResponse.Button): ChatEvent.Message.Button.EventInfo? {
        // Tracking info is kept only when both action and label are non-blank, which guarantees
        // the `!!` below cannot throw.
        return button.payload?.eventTrack?.takeIf {
            it.action.isNullOrBlank().not() && it.label.isNullOrBlank().not()
        }?.let {
            ChatEvent.Message.Button.EventInfo(action = it.action!!, label = it.label!!)
        }
    }

    private fun handleVideoCard(response: InternalEventResponse) {
        require(response.responseType == "instantVideoCard") {
            "The responseType is not event"
        }

        doNothing()

        // Missing fields become empty strings instead of skipping the call, so each
        // "instantVideoCard" response reaches the listener as a Call.
        handler.showVideoBanking(
            ChatAction.Call(
                title = response.title ?: "",
                button = response.text ?: "",
                link = response.teamsUrl ?: ""
            )
        )
    }

    private fun handleEvent(response: InternalEventResponse) {
        require(response.responseType == "event") {
            "The responseType is not event"
        }

        doNothing()

        // Only an event named "disableInputField" with a non-null payload value reaches the
        // listener. The value is a disable flag, and the dispatcher inverts it.
        response.payload?.value?.let {
            if (response.name == "disableInputField") {
                handler.setInputEnabled(it)
            }
        }
    }

    private fun buildImages(response: InternalEventResponse): List<ChatEvent.Message.Image> {
        return response.images?.map { image ->
            ChatEvent.Message.Image(
                source = image.imgSrc,
                contentDescription = image.imgAlt
            )
        } ?: emptyList()
    }

    private fun handleTextMessage(
        from: ConnectResponseItem.Data.Message.From,
        text: String?,
        index: Int,
        utcTime: Long
    ) {
        // A null or empty text yields nothing, so a "Message" item with neither parsed events nor
        // text is dropped.
        if (text.isNullOrEmpty()) return

        val message = ChatEvent.Message(
            sender = from2SenderMapper.toSender(from),
            content = text,
            index = index.toLong(),
            buttons = emptyList(),
            utcTime = utcTime,
            link = null,
            images = emptyList()
        )

        emit(message)

        // Only plain-text messages from a live agent switch typing off. Messages built from parsed
        // responses leave typing state unchanged.
        val sender = message.sender
        if (sender is Sender.External && sender.type == Sender.External.Type.LIVE_AGENT) {
            onTypingChanged(false)
        }
    }

    private fun emit(message: ChatEvent.Message) {
        // The `WaitingMessage` keeps content, index and time, but drops sender, buttons, link and
        // images.
        val event = if (message.isSpecialMessage()) {
            ChatEvent.WaitingMessage(
                content = message.content,
                index = message.index,
                utcTime = message.utcTime
            )
        } else {
            message
        }
        handler.onEvent(event)
    }

    private fun ChatEvent.Message.isSpecialMessage(): Boolean {
        val nickname = sender.nickname
        // The comparison is exact and case-sensitive.
        return nickname == "waitingmessage" || nickname == "transfermessage"
    }

    private fun handleParticipantJoined(
        from: ConnectResponseItem.Data.Message.From,
        index: Int,
        utcTime: Long
    ) {
        // Join and leave events go straight to the listener without passing through `emit`, so
        // special nicknames are not rewritten here.
        handler.onEvent(
            ChatEvent.ParticipantJoined(
                sender = from2SenderMapper.toSender(from),
                index = index.toLong(),
                utcTime = utcTime
            )
        )
    }

    private fun handleParticipantLeft(
        from: ConnectResponseItem.Data.Message.From,
        index: Int,
        utcTime: Long
    ) {
        handler.onEvent(
            ChatEvent.ParticipantLeft(
                sender = from2SenderMapper.toSender(from),
                index = index.toLong(),
                utcTime = utcTime
            )
        )
    }
}
