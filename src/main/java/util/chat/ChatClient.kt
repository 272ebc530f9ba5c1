package util.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatState
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.EndReason
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.CometDResponseItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.ConnectResponseItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.DisconnectResponseItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.HandshakeResponseItem
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.CometDRequestFactory
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.ConnectRequestFactory
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.DisconnectRequestFactory
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.HandshakeRequestFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import util.backup.BackupAction
import util.chat2.ChatSessionManager
import util.extensions.doNothing

class ChatClient(
    private val chatSessionManager: ChatSessionManager,
    private val config: CometDConnection,
    private val chatHandler: ChatListener,
    private val handshakeRequestFactory: HandshakeRequestFactory,
    private val connectRequestFactory: ConnectRequestFactory,
    private val cometDRequestFactory: CometDRequestFactory,
    private val disconnectRequestFactory: DisconnectRequestFactory,
) : FailureCounter.ThresholdListener {
    private val chatApi = config.client!!
    private var requestCounter = 0
    private var pollingJob: Job? = null
    private lateinit var clientId: String
    private var active = true
    private var connected = false
    private var chatState: ChatState = ChatState.Active
    private var secureKey: String? = null
    private val sessionWatchdog: FailureCounter = FailureCounter(this)

    /**
     * Establish a connection with the Genesys server to start a chat session.
     *
     * 1. Create chatRequest from [action]
     * 2. If [action] is [BackupAction.RestoreChatSession], set secure key to the one in received data
     * 3. Start a handshake and initialise the chat
     * 4. Start long polling
     */
    suspend fun connect(action: BackupAction) {
        try {
            val chatRequest = when (action) {
                is BackupAction.Create -> ChatRequest.RequestChat(
                    startLocation = action.startLocation,
                    subject = action.subject,
                )

                is BackupAction.Restore -> {
                    // Set before the handshake so requestNotifications can read it through
                    // getSecureKey. For a new session, the key arrives later in a connect
                    // response.
                    secureKey = action.secureKey

                    ChatRequest.Reconnect(
                        lastTranscriptPosition = CHAT_ALL_MESSAGES_VALUE,
                    )
                }
            }

            handshake()
            initializeChat(chatRequest)
            // Set only after the handshake and initialisation both succeed. On failure, the
            // exception propagates and polling is not started.
            connected = true
        } catch (e: Throwable) {
            throw ChatException("Connect failed", e)
        }

        // Starting polling
        cancelPollingJob()
        pollingJob = getScope().launch {
            startLongPolling()
        }
    }

    /**
     * Check weather chat is connected or not
     *
     * @return true if chat is connected, false otherwise
     * */
    fun isConnected(): Boolean {
        // Returns false once the chat has ended, even though connected is never reset.
        return !isChatEnded() && connected
    }

    /**
     * Reconnect with the Genesys server if the chat was connected and polling was stopped:
     * performs a handshake, re-initialises the chat and restarts long polling.
     */
    fun reconnect(lastTranscriptPosition: Int?) {
        // Only restarts a client that connected successfully and was later stopped through
        // stopPolling or the watchdog threshold.
        if (connected && !active) {
            // Set before launching so the polling loop condition holds.
            active = true
            cancelPollingJob()
            pollingJob = getScope().launch {
                try {
                    handshake()
                    val chatRequest = ChatRequest.Reconnect(lastTranscriptPosition)
                    initializeChat(chatRequest)
                } catch (e: Throwable) {
                    // A failed re-initialisation is reported, but long polling still starts
                    // afterwards.
                    reportError(ChatException("Reconnect failed", e))
                }
                startLongPolling()
            }
        }
    }

    private suspend fun handshake() {
        // Every request takes the next id from one shared counter. The first request sent gets id
        // 1.
        val handshakeRequest = handshakeRequestFactory.createHandshakeRequest(requestId = ++requestCounter)

        val handshakeResponse = chatApi.handshake(handshakeRequest)

        // The client id is stored before the success check, so a handshake that reports failure
        // still replaces the id that later requests send.
        clientId = getClientId2(handshakeResponse)
        if (!isHandshakeSuccessful(handshakeResponse)) {
            throw ChatException("handshake/ api call returned success = false")
        }
    }

    /**
     * first() throws on an empty list. In connect, this surfaces wrapped in a ChatException.
     */
    private fun isHandshakeSuccessful(responseItem: List<HandshakeResponseItem>) = responseItem.first().successful

    private fun getClientId2(responseItem: List<HandshakeResponseItem>) = responseItem.first().clientId

    /**
     * Initialise a new chat session and checking that:
     *  - Connection was established
     *  - Backup is restored if necessary
     */
    private suspend fun initializeChat(chatRequest: ChatRequest) {
        coroutineScope {
            // The order matters. The non-polling connect is handled first and throws if the server
            // already reports the chat as ended. The polling connect then starts before the chat
            // or notification request, so its long response can carry the server's reply. It is
            // awaited last.
            val fastResponse = sendConnect(isPolling = false)
            handleConnectResponse(fastResponse)

            val lazyResponse = async {
                sendConnect(isPolling = true)
            }

            when (chatRequest) {
                is ChatRequest.RequestChat -> initializeChatSession(chatRequest)
                is ChatRequest.Reconnect -> requestNotifications(
                    lastTranscriptPosition = chatRequest.lastTranscriptPosition
                )
            }

            // If the chat or notification request throws, coroutineScope cancels the pending
            // polling connect before rethrowing.
            handleConnectResponse(lazyResponse.await())
        }
    }

    /**
     * Long poll the server while the chat has not ended and polling is active.
     * At every server response, we process the data received by doing the following chain of actions:
     *  - Save the secure key, if a new one was received
     *  - Check if we have to end the session
     *  - Check that the connect call was successful
     *  - Pass new messages to the client to display them to the user
     *
     *  Afterwards the reconnect advice is handled, which performs a handshake and a new connect
     *  if the server requests it. Failures are reported and recorded by the session watchdog.
     */
    private suspend fun startLongPolling() {
        coroutineScope {
            while (!isChatEnded() && active) {
                try {
                    // A CancellationException thrown by a suspended call below is caught like any
                    // other failure and is reported and recorded. This check on the next pass then
                    // ends the loop.
                    if (isActive.not()) {
                        return@coroutineScope
                    }

                    val connectResponse = sendConnect(isPolling = true)

                    // Failures while applying the response, including success = false, are only
                    // reported. They do not count towards the watchdog and do not skip the
                    // reconnect advice.
                    try {
                        applyConnectResponse(connectResponse)
                    } catch (e: Throwable) {
                        reportError(e)
                    }

                    val reconnectValue = getReconnectAdvice(connectResponse)
                    handleReconnectAdvice(reconnectValue)

                    // The failure count is cleared only after a full pass, including any handshake
                    // requested by the advice. Failures of sendConnect or of that handshake are
                    // recorded instead.
                    sessionWatchdog.reset()
                } catch (exception: Throwable) {
                    reportError(exception)
                    sessionWatchdog.recordFailure(exception)
                }
            }
        }
    }

    /**
     * Stop long polling by marking the client as inactive and cancelling the polling job
     */
    fun stopPolling() {
        // Does nothing before a successful connect, so active stays true in that case.
        if (!connected) return

        active = false
        cancelPollingJob()
    }

    /**
     * Cancel the Job that runs the long polling, if it is still active.
     */
    private fun cancelPollingJob() {
        pollingJob?.let { if (it.isActive) it.cancel() }
    }

    private suspend fun handleReconnectAdvice(reconnectValue: String) {
        // A missing advice yields an empty string, and "none" forbids reconnecting, so in both
        // cases no handshake is done.
        if (reconnectValue == RECONNECT_HANDSHAKE) {
            handshake()
            applyConnectResponse(sendConnect(isPolling = false))
        } else {
            doNothing()
        }
    }

    private suspend fun requestNotifications(lastTranscriptPosition: Int?) {
        try {
            val requestMessageRequest = cometDRequestFactory.createRequestNotifications(
                requestId = ++requestCounter,
                clientId = clientId,
                secureKey = getSecureKey(),
                reconnectTimeout = lastTranscriptPosition ?: CHAT_ALL_MESSAGES_VALUE
            )
            val messageResponse = chatApi.sendCometD(requestMessageRequest)

            if (!isCometDSuccessful(messageResponse)) {
                throw ChatException("cometD/ api call returned success = false")
            }
        } catch (t: Throwable) {
            throw ChatException("Request notifications failed.", t)
        }
    }

    private suspend fun sendConnect(isPolling: Boolean): List<ConnectResponseItem> {
        val request = connectRequestFactory.createConnectRequest(
            requestId = ++requestCounter,
            clientId = clientId,
            withoutAdvice = isPolling,
        )

        return chatApi.connect(request)
    }

    private fun applyConnectResponse(connectResponse: List<ConnectResponseItem>) {
        updateSecureKey(connectResponse)
        updateChatState(connectResponse)

        if (!isConnectSuccessful(connectResponse)) {
            throw ChatException("connect/ api call returned success = false")
        }

        dispatchMessages(connectResponse)
    }

    private fun handleConnectResponse(connectResponse: List<ConnectResponseItem>) {
        if (hasEndedChat(connectResponse)) {
            throw ChatException("Trying to initialise a chat session that has already ended.")
        }

        applyConnectResponse(connectResponse)
    }

    private fun getReconnectAdvice(connectResponse: List<ConnectResponseItem>): String {
        // Reconnect advice may be present in any object of the list, loop until this value is found
        return connectResponse.firstOrNull { it.advice != null }?.advice?.reconnect.orEmpty()
    }

    private fun isConnectSuccessful(connectResponse: List<ConnectResponseItem>): Boolean {
        // The successful value is stored in the last object of the list
        return connectResponse.lastOrNull { it.successful != null }?.successful ?: false
    }

    private fun hasEndedChat(connectResponse: List<ConnectResponseItem>): Boolean {
        return connectResponse.any { it.data?.chatEnded == true }
    }

    /**
     * An error counts as unrecoverable only when some item has a non-empty error and no item in
     * the list carries advice.
     */
    private fun hasUnrecoverableError(connectResponse: List<ConnectResponseItem>): Boolean {
        return connectResponse.any { it.error.isNullOrEmpty().not() } &&
            connectResponse.all { it.advice == null }
    }

    private fun dispatchMessages(connectResponse: List<ConnectResponseItem>) {
        // Messages are passed on in response order, item by item.
        connectResponse
            // Keep only items that contain messages
            .filter { it.data?.messages.isNullOrEmpty().not() }
            .flatMap { it.data?.messages.orEmpty() }
            .forEach(chatHandler::onMessage)
    }

    /**
     * The chat is ended either when the response contains an unrecoverable error, or when it reports
     * the chat as ended. Only post this event once, when the chat was not ended before.
     */
    private fun updateChatState(connectResponse: List<ConnectResponseItem>) {
        // Read before the new state is computed, so the ended state and its onEvent call happen at
        // most once per session.
        val isEnded = isChatEnded()

        val newState = when {
            // An unrecoverable error takes precedence, so a response with both conditions ends the
            // chat as TimedOut rather than Dismissed.
            hasUnrecoverableError(connectResponse) -> ChatState.Ended(cause = EndReason.TimedOut)
            hasEndedChat(connectResponse) -> ChatState.Ended(cause = EndReason.Dismissed)
            else -> null
        }

        if (newState != null && isEnded.not()) {
            chatState = newState
            chatHandler.onEvent(newState.cause)
        }
    }

    private fun reportError(e: Throwable) {
        chatHandler.onError(e)
    }

    /**
     * The secure key is updated when a server response contains a new non-empty one;
     * the chat handler is notified of the new value.
     */
    private fun updateSecureKey(connectResponse: List<ConnectResponseItem>) {
        // Empty keys are skipped, so a response can never clear the stored key. onStatus fires
        // only when the key actually changes.
        val newKey = connectResponse.firstOrNull { it.data?.secureKey.isNullOrEmpty().not() }?.data?.secureKey

        if (newKey != null && newKey != secureKey) {
            secureKey = newKey
            chatHandler.onStatus(newKey)
        }
    }

    private suspend fun initializeChatSession(chatRequest: ChatRequest.RequestChat) {
        val requestChatRequest = cometDRequestFactory.createRequestChat(
            requestId = ++requestCounter,
            clientId = clientId,
            connection = config,
            deviceId = chatRequest.startLocation,
            message = chatRequest.subject,
        )
        val requestChatResponse = chatApi.sendCometD(requestChatRequest)
        if (!isCometDSuccessful(requestChatResponse)) {
            throw ChatException("cometD/ api call returned success = false")
        }
    }

    private fun isCometDSuccessful(cometDResponse: List<CometDResponseItem>): Boolean {
        // Only the first object of the list is checked
        return cometDResponse.firstOrNull()?.successful ?: false
    }

    /**
     * Send a message. The secure key and clientId must already be set.
     *
     *  @param message The message that has to be sent
     */
    suspend fun sendMessage(message: String) {
        try {
            val messageRequest = cometDRequestFactory.createSendMessageRequest(
                requestId = ++requestCounter,
                clientId = clientId,
                secureKey = getSecureKey(),
                message = message,
            )
            val messageResponse = chatApi.sendCometD(messageRequest)

            if (!isCometDSuccessful(messageResponse)) {
                throw ChatException("cometD/ api call returned success = false")
            }
        } catch (t: Throwable) {
            throw ChatException("Send message failed.", t)
        }
    }

    suspend fun disconnect() {
        try {
            // The cometD disconnect runs first. If it fails, the disconnect/ call is never sent
            // and the failure is wrapped again.
            disconnectFromCometD()

            val disconnectRequest = disconnectRequestFactory.createDisconnectRequest(
                requestId = ++requestCounter,
                clientId = clientId,
            )
            val disconnectResponse = chatApi.disconnect(disconnectRequest)
            if (!isDisconnectSuccessful(disconnectResponse)) {
                throw ChatException("disconnect/ api call returned success = false")
            }
        } catch (throwable: Throwable) {
            throw ChatException("Disconnect failed", throwable)
        }
    }

    private fun isDisconnectSuccessful(disconnectResponse: List<DisconnectResponseItem>): Boolean {
        // Only the first object of the list is checked
        return disconnectResponse.firstOrNull()?.successful ?: false
    }

    private suspend fun disconnectFromCometD() {
        try {
            val disconnectRequest = cometDRequestFactory.createDisconnectRequest(
                requestId = ++requestCounter,
                clientId = clientId,
                secureKey = getSecureKey(),
            )
            val disconnectResponse = chatApi.sendCometD(disconnectRequest)

            if (!isCometDSuccessful(disconnectResponse)) {
                throw ChatException("cometD/ api call returned success = false")
            }
        } catch (throwable: Throwable) {
            throw ChatException("disconnectFromCometD failed ", throwable)
        }
    }

    suspend fun sendStartedTypingEvent() {
        try {
            val messageRequest = cometDRequestFactory.createStartTypingRequest(
                requestId = ++requestCounter,
                clientId = clientId,
                secureKey = getSecureKey(),
            )
            val messageResponse = chatApi.sendCometD(messageRequest)

            if (!isCometDSuccessful(messageResponse)) {
                // Typing events report failures through the listener instead of throwing to the
                // caller.
                val warning = ChatException("cometD/ api call returned success = false")
                reportError(warning)
            }
        } catch (t: Throwable) {
            reportError(ChatException("Send StartedTyping failed.", t))
        }
    }

    suspend fun sendStoppedTypingEvent() {
        try {
            val messageRequest = cometDRequestFactory.createStopTypingRequest(
                requestId = ++requestCounter,
                clientId = clientId,
                secureKey = getSecureKey(),
            )
            val messageResponse = chatApi.sendCometD(messageRequest)

            if (!isCometDSuccessful(messageResponse)) {
                val warning = ChatException("cometD/ api call returned success = false")
                reportError(warning)
            }
        } catch (e: Throwable) {
            reportError(ChatException("Send StopTyping failed.", e))
        }
    }

    override fun onThresholdReached() {
        // Stops polling but leaves connected set, so reconnect can later restart polling.
        stopPolling()
    }

    /** Auxiliary method to DRY check if the chat has ended. */
    private fun isChatEnded(): Boolean = chatState is ChatState.Ended

    /** The secure key is sometimes required to perform operations ist should never be null */
    private fun getSecureKey(): String {
        // Throws IllegalArgumentException while no key has been restored or received. The public
        // callers wrap it in a ChatException or report it.
        return requireNotNull(secureKey)
    }

    private fun getScope(): CoroutineScope {
        return chatSessionManager.coroutineScope
    }

    private sealed class ChatRequest {
        data class RequestChat(
            val startLocation: String,
            val subject: String,
        ) : ChatRequest()

        data class Reconnect(
            val lastTranscriptPosition: Int?,
        ) : ChatRequest()
    }

    companion object {
        /**
         * Used as the transcript position on restore, and whenever a reconnect passes no position.
         */
        private const val CHAT_ALL_MESSAGES_VALUE = 1
        private const val RECONNECT_NONE = "none"
        private const val RECONNECT_HANDSHAKE = "handshake"
    }
}
