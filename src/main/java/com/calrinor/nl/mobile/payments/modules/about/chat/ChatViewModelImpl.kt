/*
 * A view model that runs a support chat screen. On creation it records opening analytics, restores
 * or creates a chat session, and then builds an ActiveChat state from several repository flows.
 * User input arrives through handleAction, which sends each event to a private handler. Almost
 * every state change goes through updateActiveChat or withActiveChat, so it has no effect unless
 * the current state is ActiveChat. Navigation goes out once per event through a SingleEvent. The
 * chat ends either when the repository's ended flow emits or through the confirmation path, which
 * clears the stored key and disconnects.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatState.ActiveChat
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatState.ActiveChat.UserAlert
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatState.ChatEnded
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatAction
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent as DomainChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatState as DomainChatState
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.EndReason
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import util.accessibility4.AccessibilityActionProducer
import util.accessibility4.RingtoneAction
import util.analytics7.AnalyticsTracker
import util.backup.BackupAction
import util.chat.usecase.GetVideoBankingBannerState
import util.chat2.ChatRepository
import util.chat2.ChatSessionsRepository
import util.extensions.doNothing
import util.extensions.exhaustive
import util.chatnavigation.NavigationEvent
import util.livedata.SingleEvent
import util.navigation5.NavigationTarget

/**
 * startLocation and subject are used only when a new session has to be created, and startLocation
 * also decides the extra analytics call at launch.
 */
class ChatViewModelImpl(
    private val analytics: AnalyticsTracker,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val chatRepository: ChatRepository,
    private val inputStateResolver: InputStateUpdater,
    private val showExitDialogResolver: ChatWelcomeGate,
    private val userTypingNotifier: UserTypingNotifier,
    private val chatSessionsRepository: ChatSessionsRepository,
    private val accessibilityActionProducer: AccessibilityActionProducer,
    private val readMessagesTracker: ReadMessagesTracker,
    private val getVideoBankingBannerState: GetVideoBankingBannerState,
    private val toggleConfig: FeatureToggleChecker,
    private val startLocation: NavigationTarget,
    private val subject: String,
) : ViewModel(), ChatViewModel {

    /**
     * Holds no value until initChat sets Initial, and the inline helpers below treat any value
     * other than ActiveChat as a reason to do nothing.
     */
    private val viewState: MutableLiveData<ChatState> = MutableLiveData()
    private val events: SingleEvent<NavigationEvent> = SingleEvent()
    /**
     * Watches the same chatRepository.events as the screen, and its send-enabled flow is copied
     * into areAnswerButtonsEnabled once the chat is connected.
     */
    private val answerButtonsState = AnswerButtonsStateController(
        scope = viewModelScope,
        events = chatRepository.events
    )

    override val state: LiveData<ChatState>
        get() = viewState
    override val navigation: LiveData<NavigationEvent>
        get() = events
    override val alerts: LiveData<RingtoneAction>
        get() = accessibilityActionProducer.getActions()

    /**
     * Runs once per instance, so the chat starts connecting as soon as the view model is created,
     * without waiting for the screen to send Start.
     */
    init {
        trackScreenOpened()
        handleAction(ChatEvent.Start)
    }

    /**
     * Each ChatEvent subtype maps to one handler, and the when is evaluated as an expression and
     * passed to exhaustive. Refresh and Dismiss both go to setMessagesRead, with false and true
     * respectively.
     */
    override fun handleAction(event: ChatEvent) {
        when (event) {
            is ChatEvent.Start -> initChat()
            is ChatEvent.SendButtonClick -> onSendMessage(event)
            is ChatEvent.OnTextInputUpdate -> onMessageInputChanged(event)
            is ChatEvent.AnswerButtonClick -> onAnswerButtonClick(event)
            is ChatEvent.ScreenOpened -> onBackClick()
            is ChatEvent.ScreenClosed -> onEndChatClick()
            is ChatEvent.Retry -> onEndChatConfirmDialogYesClick()
            is ChatEvent.ChatLoaded -> onEndChatConfirmDialogNoClick()
            is ChatEvent.Refresh -> setMessagesRead(false)
            is ChatEvent.Dismiss -> setMessagesRead(true)
            is ChatEvent.ImageClick -> onOpenLink(event)
            is ChatEvent.Back -> onShowDetails()
        }.exhaustive
    }

    private fun trackScreenOpened() {
        analytics.trackChatOpened()
        val location = startLocation
        // The second analytics call happens only for a deep link whose notificationLaunch flag is
        // true.
        if (location is NavigationTarget.DeepLink && location.notificationLaunch) {
            analytics.trackChatDismissed()
        }
    }

    private fun initChat() {
        // Initial stays visible while connecting. The ActiveChat with empty events must be set
        // before onChatConnectSuccess starts its collectors, because their updates are dropped for
        // any other state. If connecting throws, the state becomes Loading and those collectors
        // never start.
        launchReturningUnit(viewModelScope) {
            try {
                viewState.value = ChatState.Initial
                tryRestoreExistingSessionElseCreate()
                viewState.value = ActiveChat(
                    events = emptyList(),
                    inputState = ChatState.ActiveChat.InputState.Empty,
                    isChatAgentTyping = false,
                    userAlert = null,
                    isSendingMessage = false,
                    showExitDialog = false,
                    areAnswerButtonsEnabled = true,
                    isEndingChat = false,
                    showEndChatDialog = false,
                    videoBankingCardState = ChatAction.NoAction
                )
                onChatConnectSuccess()
            } catch (exception: Exception) {
                analytics.trackMessageSent()
                viewState.value = ChatState.Loading
            }
            // Runs on both success and failure, but its updates also need ActiveChat, so after a
            // failure they have no visible effect.
            subscribeToConnectionState()
        }
    }

    // Restores the stored session when not yet connected; on any failure a new session is started.
    private suspend fun tryRestoreExistingSessionElseCreate() {
        // When the repository is already connected, the existing connection is reused and no
        // restore or create happens.
        executeBlockIf(!chatRepository.isConnected()) {
            try {
                // With no stored key this throws IllegalArgumentException, which falls into the
                // catch below like a failed restore.
                val secureKey = requireNotNull(chatSessionsRepository.getExistingSecureKey()) {
                    "Secure key is null"
                }
                chatRepository.initiateChat(BackupAction.Restore(secureKey))
            } catch (throwable: Throwable) {
                // Any failure, including Throwable from Restore, clears the stored key and starts
                // a new session. If Create itself fails, the exception reaches the catch in
                // initChat.
                clearSecureKeyFromChatSessionsRepository()
                chatRepository.initiateChat(BackupAction.Create(startLocation.label, subject))
            }
        }
    }

    /**
     * Swallows every exception, so both the restore fallback and the end-chat path keep going even
     * when clearing fails.
     */
    private suspend fun clearSecureKeyFromChatSessionsRepository() {
        try {
            chatSessionsRepository.clearSecureKey()
        } catch (exception: Exception) {
            doNothing()
        }
    }

    private fun subscribeToConnectionState() {
        launchReturningUnit(viewModelScope) {
            // Each network status emission is passed on, with true meaning connected.
            chatRepository.networkStatus.collect {
                setConnectionLost(it)
            }
        }
    }

    /**
     * Connected clears userAlert entirely, which also removes a send error that was shown.
     * Disconnected replaces any alert with the connection-lost error.
     */
    private fun setConnectionLost(connected: Boolean) {
        updateActiveChat {
            if (connected) {
                copy(userAlert = null)
            } else {
                copy(userAlert = UserAlert.Error(R.string.help_chat_errorConnectionLostMessageLabel))
            }
        }
    }

    /**
     * Each collector runs in its own viewModelScope coroutine, so they run concurrently and are
     * all cancelled when the view model is cleared. Every update reads the latest viewState when
     * it is applied.
     */
    private fun onChatConnectSuccess() {
        viewModelScope.launch {
            chatRepository.events.collect { updateMessages(it) }
        }
        viewModelScope.launch {
            accessibilityActionProducer.startDispatchingAccessibilityActions()
        }
        viewModelScope.launch {
            chatRepository.inputEnabled.collect { updateInputState(it) }
        }
        viewModelScope.launch {
            chatRepository.chatEnded
                .filterIsInstance<DomainChatState.Ended>()
                .collect { onChatEnded(it) }
        }
        viewModelScope.launch {
            chatRepository.agentTyping.collect { setLoading(it) }
        }
        viewModelScope.launch {
            getVideoBankingBannerState.execute().collect { updateVideoBankingCardState(it) }
        }
        viewModelScope.launch {
            answerButtonsState.getSendEnabledFlow().collect { setSending(it) }
        }
    }

    /**
     * Dismissed becomes Graceful and TimedOut becomes Unrecoverable, and both keep the current
     * messages. Once the state is no longer ActiveChat, later updates from the other collectors
     * are dropped.
     */
    private fun onChatEnded(ended: DomainChatState.Ended) {
        withActiveChat { activeChat ->
            viewState.value = when (ended.cause) {
                EndReason.Dismissed -> ChatEnded.Graceful(events = activeChat.events)
                EndReason.TimedOut -> ChatEnded.Unrecoverable(events = activeChat.events)
            }
        }
    }

    /**
     * Only one of these two calls can apply, and the second lets the message list keep updating
     * after a graceful end.
     */
    private fun updateMessages(chatEvents: List<DomainChatEvent>) {
        updateActiveChat { copy(events = chatEvents) }
        withErrorState { viewState.value = copy(events = chatEvents) }
    }

    private fun updateInputState(enabled: Boolean) {
        updateActiveChat {
            copy(inputState = inputStateResolver.updateInputState(inputState, enabled))
        }
    }

    private fun setLoading(isTyping: Boolean) {
        updateActiveChat {
            copy(isChatAgentTyping = isTyping)
        }
    }

    private fun setSending(enabled: Boolean) {
        updateActiveChat {
            copy(areAnswerButtonsEnabled = enabled)
        }
    }

    private fun updateVideoBankingCardState(action: ChatAction) {
        updateActiveChat {
            copy(videoBankingCardState = action)
        }
    }

    private fun setMessagesRead(chatVisible: Boolean) {
        readMessagesTracker.setChatVisible(isVisible = chatVisible)
    }

    /**
     * Only a zero-length message is ignored, so text made only of whitespace is still sent.
     */
    private fun onSendMessage(event: ChatEvent.SendButtonClick) {
        val message = event.message
        if (message.isEmpty())
            return
        sendMessageAndUpdateUiStates(message)
    }

    private fun onMessageInputChanged(event: ChatEvent.OnTextInputUpdate) {
        // Input changes are ignored while input is Disabled. For example, typing "hi" gives
        // WritingMessage("hi") and deleting back to "" gives Empty, and both clear userAlert. The
        // typing notifier is called whenever the state is ActiveChat.
        withActiveChat { activeChat ->
            when {
                activeChat.inputState is ChatState.ActiveChat.InputState.Disabled -> doNothing()
                event.message.isEmpty() -> updateActiveChat {
                    copy(inputState = ChatState.ActiveChat.InputState.Empty, userAlert = null)
                }
                else -> updateActiveChat {
                    copy(inputState = ChatState.ActiveChat.InputState.WritingMessage(event.message), userAlert = null)
                }
            }
            userTypingNotifier.onTextChanged()
        }
    }

    private fun onAnswerButtonClick(event: ChatEvent.AnswerButtonClick) {
        val button = event.button
        // The button's value is sent as message text. Analytics is tracked right after the send
        // coroutine is launched, not after the send finishes.
        sendMessageAndUpdateUiStates(button.value)
        trackAnalyticsEvent(button.eventInfo)
    }

    private fun onOpenLink(event: ChatEvent.ImageClick) {
        events.value = NavigationEvent.OpenChatLargeImage(event.image)
    }

    private fun onBackClick() {
        val state = viewState.value
        when {
            // The exit dialog is shown only from ActiveChat and only while the gate asks for it.
            // Marking it shown means a later back press closes the chat.
            state is ChatState.ActiveChat && showExitDialogResolver.shouldShowWelcome() -> {
                viewState.value = state.copy(showExitDialog = true)
                showExitDialogResolver.markWelcomeShown()
            }
            else -> events.value = NavigationEvent.CloseChat
        }
    }

    private fun onEndChatClick() {
        launchWithActiveChat(viewModelScope) {
            updateActiveChat {
                copy(showEndChatDialog = true)
            }
        }
    }

    /**
     * Hides the dialog and marks the chat as ending, then clears the key, disconnects and
     * navigates away. If disconnect throws, the exception is recorded and no navigation happens,
     * and isEndingChat is reset in both cases.
     */
    private fun onEndChatConfirmDialogYesClick() {
        launchWithActiveChat(viewModelScope) {
            analytics.trackMessageReceived()
            updateActiveChat {
                copy(isEndingChat = true, showEndChatDialog = false)
            }
            try {
                clearSecureKeyFromChatSessionsRepository()
                chatRepository.disconnect()
                events.value = NavigationEvent.CloseChat
            } catch (exception: Exception) {
                firebaseCrashlytics.recordException(exception)
            }
            updateActiveChat {
                copy(isEndingChat = false)
            }
        }
    }

    private fun onEndChatConfirmDialogNoClick() {
        launchWithActiveChat(viewModelScope) {
            updateActiveChat {
                copy(showEndChatDialog = false)
            }
        }
    }

    /**
     * Navigates only when the banner state is a Call carrying a link; any other banner state does
     * nothing.
     */
    private fun onShowDetails() {
        withActiveChat { activeChat ->
            val  action = activeChat.videoBankingCardState
            if (action is ChatAction.Call){
                events.value = NavigationEvent.VideoBankingCall(action.link)
            }
        }
    }

    private fun sendMessageAndUpdateUiStates(message: String) {
        // The outer coroutine records analytics and then starts the send only if the state is
        // ActiveChat at that moment. A successful send restores the flags and normalizes input. A
        // failure shows the send error, re-enables the buttons and resets the controller.
        launchReturningUnit(viewModelScope) {
            analytics.trackChatClosed()
            launchWithActiveChat(this) {
                try {
                    userTypingNotifier.onMessageSent()
                    updateActiveChat {
                        copy(userAlert = null, isSendingMessage = true, areAnswerButtonsEnabled = false)
                    }
                    answerButtonsState.onSendStarted()
                    chatRepository.sendMessage(message)
                    updateActiveChat {
                        copy(inputState = normalizeAnswerState(inputState), isSendingMessage = false)
                    }
                    answerButtonsState.onSendFinished()
                } catch (exception: Exception) {
                    updateActiveChat {
                        copy(
                            userAlert = UserAlert.Error(R.string.help_chat_errorSendingMessageLabel),
                            isSendingMessage = false,
                            areAnswerButtonsEnabled = true
                        )
                    }
                    answerButtonsState.reset()
                }
            }
        }
    }

    /**
     * The sent text is cleared: Disabled input stays disabled with empty text, and every other
     * input becomes Empty.
     */
    private fun normalizeAnswerState(inputState: ChatState.ActiveChat.InputState): ChatState.ActiveChat.InputState =
        if (inputState is ChatState.ActiveChat.InputState.Disabled) {
            ChatState.ActiveChat.InputState.Disabled("")
        } else {
            ChatState.ActiveChat.InputState.Empty
        }

    private fun trackAnalyticsEvent(eventInfo: DomainChatEvent.Message.Button.EventInfo?) {
        // Tracks the event only when eventInfo is present and the segment toggle is on.
        if (eventInfo != null && toggleConfig.isSegmentApi())
            analytics.trackEvent(eventInfo)
    }

    private inline fun withActiveChat(block: (ActiveChat) -> Unit) {
        with(viewState.value) {
            if (this is ChatState.ActiveChat) block(this)
        }
    }

    private inline fun withErrorState(block: ChatEnded.Graceful.() -> Unit) {
        with(viewState.value) {
            if (this is ChatState.ChatEnded.Graceful) block()
        }
    }

    /**
     * Does nothing unless the state is ActiveChat, and writes only when the result is not equal to
     * the current state. For example, setLoading(false) while isChatAgentTyping is already false
     * emits nothing.
     */
    private inline fun updateActiveChat(
        block: ActiveChat.() -> ActiveChat
    ) {
        val state = (viewState.value as? ActiveChat) ?: return
        val update = block(state)

        if (update != state) {
            viewState.value = update
        }
    }

    /**
     * The ActiveChat check is made synchronously before launching, and the block receives that
     * snapshot. Its own updateActiveChat calls still read the latest state.
     */
    private inline fun launchWithActiveChat(
        scope: CoroutineScope,
        crossinline block: suspend (ActiveChat) -> Unit
    ) {
        withActiveChat { activeChat ->
            scope.launch { block(activeChat) }
        }
    }

    private fun launchReturningUnit(
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit
    ) {
        scope.launch { block() }
    }

    /**
     * Used to skip restoring or creating a session when the repository is already connected.
     */
    private suspend fun executeBlockIf(condition: Boolean, block: suspend () -> Unit) {
        if (condition) block()
    }
}
