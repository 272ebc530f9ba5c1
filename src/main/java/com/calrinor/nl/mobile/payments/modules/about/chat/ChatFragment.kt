/*
 * Runs a chat screen as a fragment. It gets its view model, player, notification handler and
 * message adapter from Koin, forwards taps, typed text and lifecycle moments to the view model as
 * ChatEvent values, and draws the ChatState, navigation events and alerts that the view model
 * emits. Each ChatState goes to one render path. The last rendered state is kept, so the next
 * active-chat render can compare old and new input before deciding whether to clear the input box.
 * Binders and dialogs belong to the current view, while the adapter, scroll tracker and kept state
 * last as long as the fragment.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatAction
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent as ChatEventModel
import com.calrinor.nl.mobile.payments.modules.about.chat.largeimage.ChatImageActivity
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.SpacingItemDecoration
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.MessageListAdapter
import com.calrinor.nl.mobile.payments.modules.about.chat.view.ChatErrorBannerBinder
import com.calrinor.nl.mobile.payments.modules.about.chat.view.ChatInputBarView
import com.calrinor.nl.mobile.payments.modules.about.chat.view.ChatSendButton
import com.calrinor.nl.mobile.payments.modules.about.chat.view.VideoBankingCardBinder
import com.calrinor.nl.mobile.payments.modules.about.chat.view.VideoBankingCardView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.accessibility4.RingtonePlayer
import util.animation.SlideFadeAnimator
import util.chat2.ChatSessionManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import util.extensions.launch
import util.extensions.showKeyboard
import util.chatnavigation.NavigationEvent
import util.navigation5.NavigationTarget
import util.chatnotifications.ChatNotificationHandler
import util.state2.ImageSpec
import util.state2.UiText
import util.text3.ChatErrorMessageProvider
import util.text3.WhitespaceNormalizer

class ChatFragment : BaseFragment(), MessageListAdapter.Listener {

    /**
     * Koin builds the view model with the start location and subject read from the arguments. With
     * no arguments or a missing key, it gets a null location and an empty subject.
     * LazyThreadSafetyMode.NONE does no locking, which holds as long as first access happens on
     * the main thread, as it does in every caller here.
     */
    private val viewModel: ChatViewModel by lazy(LazyThreadSafetyMode.NONE) {
        get {
            parametersOf(
                arguments?.getParcelable<NavigationTarget>(EXTRA_START_LOCATION),
                arguments?.getString(EXTRA_SUBJECT).orEmpty()
            )
        }
    }

    /**
     * Only read when the non-recoverable error screen is drawn, so it is created on that first
     * use.
     */
    private val errorFormatter: ChatErrorMessageProvider by lazy(LazyThreadSafetyMode.NONE) {
        get()
    }

    /**
     * Needs the activity as a parameter, so it must not be touched before the fragment is
     * attached. Its first use is inside the alerts observer.
     */
    private val ringtonePlayer: RingtonePlayer by lazy(LazyThreadSafetyMode.NONE) {
        get { parametersOf(requireActivity()) }
    }

    /**
     * Told when the chat becomes visible or hidden, from onResume and onPause.
     */
    private val chatNotificationHandler: ChatNotificationHandler by lazy(LazyThreadSafetyMode.NONE) {
        get()
    }

    /**
     * The adapter lives as long as the fragment, not the view. A recreated view's RecyclerView is
     * handed the same instance in setupMessageList.
     */
    private val messagesAdapter: MessageListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        get { parametersOf(resources) }
    }

    /**
     * Null until a dialog is first built, and set back to null in onDestroyView. Each toggle
     * method treats null as not showing.
     */
    private var startChatDialog: AlertDialog? = null
    private var endChatDialog: AlertDialog? = null
    /**
     * Holds the state rendered before the current one, because renderState assigns it only after
     * drawing. It is not cleared with the view, so after view recreation the first render is
     * compared with the last state of the old view.
     */
    private var currentState: ChatState? = null
    /**
     * Reports whether the list is scrolled to the end. It is attached again to each new
     * RecyclerView.
     */
    private val scrollHelper = ScrollStateTracker()

    override fun getLayoutId(): Int = R.layout.chat_fragment

    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight

    /**
     * Recreated in setupViews for every view. Renders only come from observers registered after
     * setupViews, so these are set before first use.
     */
    private lateinit var videoBankingCardRenderer: VideoBankingCardBinder
    private lateinit var userAlertRenderer: ChatErrorBannerBinder

    companion object {
        private const val EXTRA_START_LOCATION = "EXTRA_START_LOCATION"
        private const val EXTRA_SUBJECT = "EXTRA_SUBJECT"

        /**
         * Uses the bundle as given. Build it with createArguments so the keys match what the view
         * model lookup reads.
         */
        fun newInstance(bundle: Bundle) = ChatFragment().apply {
            arguments = bundle
        }

        fun createArguments(startLocation: NavigationTarget, subject: String): Bundle {
            return Bundle().apply {
                putParcelable(EXTRA_START_LOCATION, startLocation)
                putString(EXTRA_SUBJECT, subject)
            }
        }
    }

    /**
     * Views and binders are wired before observers are added, because each state render writes
     * into them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so the lifecycle check in clearSessionIfDestroyed sees the
        // state that the base class has reached.
        clearSessionIfDestroyed()
    }

    /**
     * Both dialogs are dismissed and their references dropped with the view. The next view's first
     * render then treats them as not showing and builds new ones against the current context.
     */
    override fun onDestroyView() {
        endChatDialog?.dismiss()
        startChatDialog?.dismiss()
        endChatDialog = null
        startChatDialog = null
        super.onDestroyView()
    }

    /**
     * Fetches the session manager from Koin at call time. If the lifecycle is anything other than
     * DESTROYED, nothing happens.
     */
    private fun clearSessionIfDestroyed() {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            get<ChatSessionManager>().disconnectIfIdle()
        }
    }

    /**
     * Adapter callback for an answer button tap. The tapped button is wrapped and passed to the
     * view model unchanged.
     */
    override fun onButtonClick(button: ChatEventModel.Message.Button) {
        viewModel.handleAction(ChatEvent.AnswerButtonClick(button))
    }

    override fun onImageClick(image: ChatEventModel.Message.Image) {
        viewModel.handleAction(ChatEvent.ImageClick(image))
    }

    /**
     * Creates the binders first, then wires each control to the view model, and finally builds the
     * message list.
     */
    private fun setupViews(view: View) {
        videoBankingCardRenderer = VideoBankingCardBinder(view)
        userAlertRenderer = ChatErrorBannerBinder(view)

        requireView().findViewById<MaterialToolbar>(R.id.chat_toolbar).setNavigationOnClickListener {
            viewModel.handleAction(ChatEvent.ScreenOpened)
        }
        // Returns true only for the end-chat item, which marks it as handled. Any other item
        // returns false and falls through to default menu handling.
        requireView().findViewById<MaterialToolbar>(R.id.chat_toolbar).setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_chat_end -> {
                    viewModel.handleAction(ChatEvent.ScreenClosed)
                    true
                }
                else -> false
            }
        }
        val chatInputBar = requireView().findViewById<ChatInputBarView>(R.id.chat_input_bar)
        chatInputBar.findViewById<ChatSendButton>(R.id.chat_send_button).setOnClickListener { sendMessage() }
        // Every change in the input text is forwarded, so the view model's WritingMessage state
        // follows the box as the user types.
        chatInputBar.inputTextChangeListener = ChatInputBarView.InputTextChangeListener { text ->
            viewModel.handleAction(ChatEvent.OnTextInputUpdate(text))
        }
        requireView().findViewById<VideoBankingCardView>(R.id.chat_videobanking_card).buttonClickListener = View.OnClickListener {
            viewModel.handleAction(ChatEvent.Back)
        }

        setupMessageList()
    }

    override fun onResume() {
        super.onResume()
        // The text watcher and the shown notice are paired with the detach and hidden notice in
        // onPause, so each visible period adds exactly one watcher.
        requireView().findViewById<ChatInputBarView>(R.id.chat_input_bar).attachTextWatcher()
        chatNotificationHandler.onChatScreenShown()
        viewModel.handleAction(ChatEvent.Dismiss)
    }

    override fun onPause() {
        // Teardown runs before super.onPause, mirroring onResume in reverse.
        requireView().findViewById<ChatInputBarView>(R.id.chat_input_bar).detachTextWatcher()
        chatNotificationHandler.onChatScreenHidden()
        viewModel.handleAction(ChatEvent.Refresh)
        super.onPause()
    }

    /**
     * Reads the raw text and normalizes it. If the result is empty, the tap does nothing. The box
     * is not cleared here; its text afterwards follows whatever state the view model renders.
     */
    private fun sendMessage() {
        val chatInputBar = requireView().findViewById<ChatInputBarView>(R.id.chat_input_bar)
        val inputText = chatInputBar.findViewById<EditText>(R.id.chat_text_input).text.toString()
        val messageText = WhitespaceNormalizer.normalize(inputText)
        if (messageText.isNotEmpty()) viewModel.handleAction(ChatEvent.SendButtonClick(messageText))
    }

    private fun observeViewModel() {
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed. Observers added for a recreated view therefore do not stack on old ones.
        val lifecycleOwner = viewLifecycleOwner
        viewModel.state.observe(lifecycleOwner, Observer { renderState(it) })
        viewModel.navigation.observe(lifecycleOwner, Observer { handleNavigation(it) })
        viewModel.alerts.observe(lifecycleOwner, Observer { ringtonePlayer.play(it) })
    }

    /**
     * Every new RecyclerView gets a fresh layout manager, decoration and item animator, plus the
     * shared adapter and scroll tracker.
     */
    private fun setupMessageList() {
        messagesAdapter.setListener(this)
        val linearLayoutManager = LinearLayoutManager(requireContext())
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.chat_recycler_view)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = messagesAdapter
        recyclerView.addItemDecoration(SpacingItemDecoration(requireContext()))
        scrollHelper.attach(recyclerView)
        recyclerView.itemAnimator = createItemAnimator()
    }

    /**
     * Initial, ActiveChat, Loading and ChatEnded each go to one render method. currentState is
     * updated last, so shouldFocusInput still compares against the previous state.
     */
    private fun renderState(state: ChatState) {
        when (state) {
            is ChatState.Initial -> showStartingChat(state)
            is ChatState.ActiveChat -> renderActiveChat(state)
            is ChatState.Loading -> showNonRecoverableError()
            is ChatState.ChatEnded -> renderChatEnded(state)
        }
        currentState = state
    }

    /**
     * Shows the loading layout with a title delay of 4_000 passed to the layout, and disables the
     * end-chat menu item while starting.
     */
    private fun showStartingChat(state: ChatState.Initial) {
        requireView().findViewById<EmeraldContentStateLayout>(R.id.emerald_content_state_layout).showLoading(
            title = UiText.StringResourceText(R.string.help_chat_loading_startChat),
            titleDelay = 4_000
        )
        requireView().findViewById<MaterialToolbar>(R.id.chat_toolbar).menu
            .findItem(R.id.menu_chat_end).isEnabled = false
    }

    /**
     * Shows the full-screen error with a subtitle built by errorFormatter for the current context.
     * The end-chat item is also disabled.
     */
    private fun showNonRecoverableError() {
        requireView().findViewById<EmeraldContentStateLayout>(R.id.emerald_content_state_layout).showError(
            image = ImageSpec.LottieAnimation(R.raw.feedback_error),
            title = UiText.StringResourceText(R.string.help_chat_generalErrorTitle),
            subtitle = UiText.PlainText(errorFormatter.buildGeneralErrorMessage(requireContext()))
        )
        requireView().findViewById<MaterialToolbar>(R.id.chat_toolbar).menu
            .findItem(R.id.menu_chat_end).isEnabled = false
    }

    /**
     * The focus decision is made before currentState changes. Messages, the waiting indicator and
     * decorations are all updated before scrollToBottom, so the scroll target uses the final item
     * count.
     */
    private fun renderActiveChat(state: ChatState.ActiveChat) {
        requireView().findViewById<EmeraldContentStateLayout>(R.id.emerald_content_state_layout).showSuccess()
        showMessages(state.events, state.areAnswerButtonsEnabled)
        updateInputState(state.inputState, state.isSendingMessage, state.areAnswerButtonsEnabled, shouldFocusInput(currentState, state))
        userAlertRenderer.updateErrorBanner(state.userAlert)
        toggleStartDialog(state.showExitDialog)
        toggleEndDialog(state.showEndChatDialog)
        messagesAdapter.setShowWaitingMessage(state.isChatAgentTyping)
        messagesAdapter.updateDecorations(false)
        scrollToBottom()
        focusInputIfNeeded(state)
        requireView().findViewById<MaterialToolbar>(R.id.chat_toolbar).menu
            .findItem(R.id.menu_chat_end).isEnabled = !state.isEndingChat
        videoBankingCardRenderer.bindVideoBankingCard(state.videoBankingCardState)
    }

    /**
     * The lambda runs only when the first two checks pass, because && short-circuits. Example: not
     * sending, input Empty, last event a Message with two buttons → keyboard shown. If the last
     * event is a message without buttons, or the list is empty, nothing happens.
     */
    private fun focusInputIfNeeded(state: ChatState.ActiveChat) {
        val isLastMessageWithButtons = {
            val lastEvent = state.events.lastOrNull()
            lastEvent is ChatEventModel.Message && lastEvent.buttons.isNotEmpty()
        }

        // The keyboard opens only when nothing is being sent, input is Empty and the last event
        // is a message with answer buttons.
        if (!state.isSendingMessage &&
            state.inputState is ChatState.ActiveChat.InputState.Empty &&
            isLastMessageWithButtons()
        ) {
            requireView().findViewById<EditText>(R.id.chat_text_input).showKeyboard()
        }
    }

    private fun scrollToBottom() {
        // Scrolls only when the tracker says the list was already at the end, so a user who
        // scrolled up keeps their place when new items arrive.
        if (scrollHelper.isAtBottom) {
            requireView().findViewById<RecyclerView>(R.id.chat_recycler_view)
                .scrollToPosition(messagesAdapter.itemCount - 1)
        }
    }

    private fun showMessages(messages: List<ChatEventModel>, answerButtonsEnabled: Boolean) {
        // New events are submitted first, then the answer buttons' enabled state is applied to
        // them.
        messagesAdapter.submitEvents(messages)
        messagesAdapter.setActionsEnabled(answerButtonsEnabled)
        updateFeedDescription(messages.isEmpty())
    }

    /**
     * An empty feed gets a spoken description. Once messages exist, the description is set back to
     * null.
     */
    private fun updateFeedDescription(isEmpty: Boolean) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.chat_recycler_view)
        if (isEmpty) {
            recyclerView.contentDescription = getString(R.string.messages_announcement_feed_empty)
        } else {
            recyclerView.contentDescription = null
        }
    }

    private fun updateInputState(
        inputState: ChatState.ActiveChat.InputState,
        isSending: Boolean,
        answerButtonsEnabled: Boolean,
        focusInput: Boolean)
    {
        // Each input variant has one render helper. Only WritingMessage skips the focus flag and
        // always writes its own text.
        when (inputState) {
            is ChatState.ActiveChat.InputState.Empty -> showEnabledInput(isSending, answerButtonsEnabled, focusInput)
            is ChatState.ActiveChat.InputState.Disabled -> showPendingInput(inputState, answerButtonsEnabled, focusInput)
            is ChatState.ActiveChat.InputState.WritingMessage -> updateInputForText(inputState, isSending, answerButtonsEnabled)
        }
    }

    // True when a typed message was being sent before and the new state is done sending with an empty input.
    private fun shouldFocusInput(
        previousState: ChatState?,
        newState: ChatState.ActiveChat
    ): Boolean = (previousState as? ChatState.ActiveChat)?.let { previous ->
        previous.inputState.let { prevInput ->
            previous.isSendingMessage &&
                prevInput is ChatState.ActiveChat.InputState.WritingMessage &&
                prevInput.message.isNotBlank() &&
                newState.let { new ->
                    !new.isSendingMessage &&
                        (new.inputState is ChatState.ActiveChat.InputState.Empty ||
                            new.inputState == ChatState.ActiveChat.InputState.Disabled(""))
                }
        }
    } ?: false

    /**
     * Clears the box, or keeps it cleared, disables typing while sending, and leaves the send
     * button enabled. Example: sending with buttons enabled → box disabled, option hint, button
     * enabled.
     */
    private fun showEnabledInput(isSending: Boolean, answerButtonsEnabled: Boolean, focusInput: Boolean) {
        setInputText(text = "", setFocus = focusInput)
        setInputEnabled(!isSending)
        updateHint(isSending, answerButtonsEnabled)
        requireView().findViewById<ChatSendButton>(R.id.chat_send_button).isEnabled = true
    }

    /**
     * Locks both the box and the send button and shows the message held by the Disabled state. The
     * hint is computed as if sending, so it depends only on answerButtonsEnabled.
     */
    private fun showPendingInput(
        inputState: ChatState.ActiveChat.InputState.Disabled,
        answerButtonsEnabled: Boolean,
        focusInput: Boolean
    ) {
        setInputText(inputState.message, setFocus = focusInput)
        setInputEnabled(false)
        updateHint(true, answerButtonsEnabled)
        requireView().findViewById<ChatSendButton>(R.id.chat_send_button).isEnabled = false
    }

    /**
     * When setFocus is true, the given text is ignored and the box is cleared instead. For
     * example, showPendingInput with focusInput true drops the Disabled message.
     */
    private fun setInputText(text: String, setFocus: Boolean) {
        val chatInputBar = requireView().findViewById<ChatInputBarView>(R.id.chat_input_bar)

        if (setFocus) {
            chatInputBar.clearMessageInput()
        } else {
            chatInputBar.setTextInMessageInput(text)
        }
    }

    /**
     * The send button is enabled only when not sending and the text is non-blank. Example: "  " →
     * disabled; "Hi" while not sending → enabled.
     */
    private fun updateInputForText(
        inputState: ChatState.ActiveChat.InputState.WritingMessage,
        isSending: Boolean,
        answerButtonsEnabled: Boolean
    ) {
        setInputText(inputState.message, setFocus = false)
        setInputEnabled(!isSending)
        updateHint(isSending, answerButtonsEnabled)
        requireView().findViewById<ChatSendButton>(R.id.chat_send_button).isEnabled =
            !isSending && inputState.message.isNotBlank()
    }

    private fun setInputEnabled(isEnabled: Boolean) {
        requireView().findViewById<ChatInputBarView>(R.id.chat_input_bar).setEnableTextInput(isEnabled)
    }

    private fun updateHint(isSending: Boolean, answerButtonsEnabled: Boolean) {
        // The option hint needs both flags. Example: sending with buttons disabled → the plain
        // hint.
        val hint = if (isSending && answerButtonsEnabled) {
            R.string.help_chat_messageInputHintOption
        } else {
            R.string.help_chat_messageInputHint
        }
        requireView().findViewById<EditText>(R.id.chat_text_input).hint = requireContext().getString(hint)
    }

    /**
     * Acts only when the wanted and actual visibility differ, so repeated renders with the same
     * flag never stack a second dialog.
     */
    private fun toggleStartDialog(show: Boolean) {
        val isShowing = isStartDialogShowing()
        when {
            show && isShowing.not() -> showChatClosedDialog()
            show.not() && isShowing -> startChatDialog?.dismiss()
            else -> {}
        }
    }

    private fun isStartDialogShowing() = startChatDialog?.isShowing ?: false

    /**
     * Not cancelable, so the dialog closes only through its button, which triggers the activity's
     * back handling. The reference is kept so a later render can dismiss it.
     */
    private fun showChatClosedDialog() {
        startChatDialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.helpInApp_chat_popup_closechat_title)
            .setMessage(R.string.helpInApp_chat_popup_closechat_body)
            .setPositiveButton(R.string.helpInApp_chat_popup_closechat_button) { _: DialogInterface?, _: Int ->
                requireActivity().onBackPressed()
            }
            .setCancelable(false)
            .create()
            .apply { show() }
    }

    /**
     * Same rule as toggleStartDialog: show only if hidden, dismiss only if showing.
     */
    private fun toggleEndDialog(show: Boolean) {
        val isShowing = isEndDialogShowing()
        if (show && isShowing.not()) {
            showEndChatDialog()
        } else if (show.not() && isShowing) {
            endChatDialog?.dismiss()
        }
    }

    private fun isEndDialogShowing(): Boolean {
        return endChatDialog?.isShowing ?: false
    }

    /**
     * Each button sends its event to the view model, and AlertDialog closes itself after a button
     * click. The next render therefore finds it not showing.
     */
    private fun showEndChatDialog() {
        endChatDialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.help_chat_endChat_dialogueTitle)
            .setMessage(R.string.help_chat_endChat_dialogueBody)
            .setPositiveButton(R.string.core_button_yes) { _: DialogInterface?, _: Int ->
                viewModel.handleAction(ChatEvent.Retry)
            }
            .setNegativeButton(R.string.core_button_no) { _: DialogInterface?, _: Int ->
                viewModel.handleAction(ChatEvent.ChatLoaded)
            }
            .setCancelable(false)
            .create()
            .apply { show() }
    }

    /**
     * The input is locked with an empty Disabled state and focus off, so the box is overwritten
     * with "". Both dialogs are closed and the end-chat item is disabled.
     */
    private fun renderChatEnded(state: ChatState.ChatEnded) {
        requireView().findViewById<EmeraldContentStateLayout>(R.id.emerald_content_state_layout).showSuccess()
        showPendingInput(ChatState.ActiveChat.InputState.Disabled(""), answerButtonsEnabled = false, focusInput = false)
        showMessages(state.events, false)

        // Only a Graceful end hides the banner. Any other ended variant shows the non-recoverable
        // error label.
        val userAlert = if (state is ChatState.ChatEnded.Graceful) {
            null
        } else {
            ChatState.ActiveChat.UserAlert.Error(R.string.help_chat_errorNonrecoverableLabel)
        }
        userAlertRenderer.updateErrorBanner(userAlert)

        videoBankingCardRenderer.bindVideoBankingCard(ChatAction.NoAction)
        // Passes true here, while renderActiveChat passes false.
        messagesAdapter.updateDecorations(true)
        toggleStartDialog(false)
        toggleEndDialog(false)
        scrollToBottom()
        requireView().findViewById<MaterialToolbar>(R.id.chat_toolbar).menu
            .findItem(R.id.menu_chat_end).isEnabled = false
    }

    /**
     * CloseChat finishes the host activity, a video call opens its URL, and a large-image event
     * starts the image screen.
     */
    private fun handleNavigation(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.CloseChat -> requireActivity().finish()
            is NavigationEvent.VideoBankingCall -> openUrl(event)
            is NavigationEvent.OpenChatLargeImage -> openImage(event)
        }
    }

    fun openUrl(target: NavigationEvent.VideoBankingCall) {
        // Opens the URL with an ACTION_VIEW intent, so whichever installed app handles that URI
        // receives it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target.url)))
    }

    private fun openImage(event: NavigationEvent.OpenChatLargeImage) {
        // The intent is built from the current context and the event's image, then handed to the
        // launch extension inside a lambda.
        val imageIntent = ChatImageActivity.getStartIntent(requireContext(), event.image)

        launch {
            imageIntent
        }
    }

    override fun isActive(): Boolean {
        // Always returns true, and every call also sends ScreenOpened to the view model.
        return true.also { viewModel.handleAction(ChatEvent.ScreenOpened)}
    }

    /**
     * Builds a new animator per RecyclerView. The overshoot tension is 0.5, and the durations, in
     * milliseconds, are 200 for adds, 150 for removes and moves, and 700 for changes.
     */
    private fun createItemAnimator(): SlideFadeAnimator {
        val interpolator = OvershootInterpolator(0.5f)
        val animator = SlideFadeAnimator(interpolator)

        animator.apply {
            addDuration = 200
            removeDuration = 150
            moveDuration = 150
            changeDuration = 700
        }

        return animator
    }
}
