/*
 * Watches the chat repository's event stream and posts a one-shot PlayRingtone action when a newer
 * non-customer chat event arrives. Each emission is debounced by 500 ms, and the first debounced
 * emission is skipped. Customer messages are removed and unchanged lists are dropped, then
 * isNewerChat compares the last remaining event with currentChat, which the collector updates
 * before posting. startDispatchingAccessibilityActions suspends for as long as collection runs,
 * and observers read the actions through getActions.
 */
package util.accessibility4

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import util.chat2.ChatRepository
import util.livedata.SingleEvent

class AccessibilityActionProducer(private val chatRepository: ChatRepository) {

    private val actions = SingleEvent<RingtoneAction>()
    private var currentChat: ChatEvent? = null

    fun getActions(): LiveData<RingtoneAction> = actions

    suspend fun startDispatchingAccessibilityActions() {
        chatRepository.events.debounce(500L).drop(1)
                        .map { filterOutSenderMessages(it) }
                .distinctUntilChanged()
                .filter { isNewerChat(it) }
                .collect {
                    // A list reaching here passed isNewerChat, so its last event is non-null and
                    // becomes the baseline for the next comparison.
                    currentChat = it.lastOrNull()
                    actions.postValue(RingtoneAction.PlayRingtone)
                }
    }

    private fun filterOutSenderMessages(events: List<ChatEvent>) = events.filterNot(::isSenderMessage)

    private fun isSenderMessage(chatEvent: ChatEvent) =
            chatEvent is ChatEvent.Message && chatEvent.sender is Sender.Customer

    private fun isNewerChat(list: List<ChatEvent>): Boolean {
        val latestIndex = list.lastOrNull()?.index
        val cachedIndex = currentChat?.index
        // With nothing cached any non-null latest index passes, and an empty list never passes.
        // For example, cached 4 and latest 5 pass, while latest 4 or 3 fail.
        return (latestIndex != cachedIndex) && (latestIndex?.compareTo(cachedIndex ?: return true)?.let { it > 0 } == true)
    }
}
