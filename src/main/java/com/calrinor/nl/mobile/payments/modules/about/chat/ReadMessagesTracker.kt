/*
 * Keeps a last-read message index in a StateFlow, seeded from storage and advanced while the chat
 * is visible. setChatVisible drives the collector started in init: true starts a debounced
 * collection of presented events, and false cancels it. Each batch yields the external message
 * with the highest index. If that index beats the current value, the flow is raised and a storage
 * write is launched. The value never decreases, and all coroutines run in the chat session
 * manager's scope.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender
import com.eldevex.framework.error.exception.ServerDataException
import util.chat2.ChatEventsForPresentation
import util.chat2.ChatSessionManager
import util.storage2.StorageApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce

/**
 * Tracks the last read message index, using the index of the latest message from an external sender,
 * since these messages are marked as read when such events are presented in the chat.
 */
class ReadMessagesTracker(
    private val chatEventsForPresentation: ChatEventsForPresentation,
    private val storageApi: StorageApi,
    private val chatSessionManager: ChatSessionManager
) {

    private var saveJob: Job? = null
    private var observeJob: Job? = null
    /**
     * Starts false, so no events are observed until setChatVisible(true). StateFlow ignores
     * repeated equal values, so setting the same visibility again does not restart observation.
     */
    private val chatVisible = MutableStateFlow(false)
    /**
     * -1 means nothing has been read yet. It is also the fallback when storage holds no index.
     */
    private val lastReadIndex = MutableStateFlow(-1)

    init {

        getCoroutineScope().launch {
            chatVisible.collect {
                if (it) {
                    startObservingChatEvents()
                } else if (it == false) {
                    stopObservingChatEvents()
                }
            }
        }

        fetchLastReadIndexFromRepo()
    }

    private fun getCoroutineScope() = chatSessionManager.coroutineScope

    fun getLastReadIndexFlow(): Flow<Int> = lastReadIndex
    fun getLastReadIndex() = lastReadIndex.value

    private fun fetchLastReadIndexFromRepo() {
        getCoroutineScope().launch {
            try {
                val value =
                    storageApi.fetchStorage().payload?.lastReadIndex?.toInt() ?: -1
                // Only raising the value keeps an index already advanced by presented events from
                // being lowered by a slower fetch; for example, a stored 5 while memory already
                // holds 7 leaves 7.
                if (value > lastReadIndex.value) {
                    lastReadIndex.value = value
                }
            } catch (e: Exception) {
                // Cannot do anything meaningful when it fails.
            }
        }
    }

    private fun startObservingChatEvents() {
        // Cancels any previous collector so at most one observation runs at a time.
        stopObservingChatEvents()

        observeJob = getCoroutineScope().launch {
            chatEventsForPresentation.presentedEventsFlow
                .debounce(100)
                .collect { events -> handleChatEvents(events) }
        }
    }

    private fun stopObservingChatEvents() {
        observeJob?.cancel()
    }

    fun setChatVisible(isVisible: Boolean) {
        this.chatVisible.value = isVisible
    }

    private fun handleChatEvents(events: List<ChatEvent>) {
        findLatestExternalMessage(events)?.let(::updateLastReadIndex)
    }

    /**
     * Returns the external-sender message with the highest index, or null when there is none. For
     * example, indices 3, 9 and 4 yield 9, while null leaves the index unchanged.
     */
    private fun findLatestExternalMessage(events: Collection<ChatEvent>): ChatEvent.Message? {
        return events
            .filterIsInstance<ChatEvent.Message>()
            .filter { it.sender is Sender.External }
            .sortedWith(MessageTimeComparator())
            .lastOrNull()
    }

    private class MessageTimeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as ChatEvent.Message).index, (o2 as ChatEvent.Message).index)
        }
    }

    private fun updateLastReadIndex(message: ChatEvent.Message) {
        // Equal or older indexes are ignored, so both the in-memory value and each saved value
        // only grow.
        if (message.index > lastReadIndex.value) {
            lastReadIndex.value = message.index.toInt()
            // Cancel in case it is already running.
            saveJob?.cancel()
            saveJob = saveLastIndex(message.index.toInt())
        }
    }

    private fun saveLastIndex(lastReadIndex: Int): Job {
        return getCoroutineScope().launch {
            try {
                storageApi.updateLastReadIndex(lastReadIndex.toString())
            } catch (e: ServerDataException) {
                // Cannot do anything meaningful when it fails.
            }
        }
    }

}
