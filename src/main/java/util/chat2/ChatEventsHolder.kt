/*
 * Keeps chat events in a state flow sorted by `index`, and an event equal to one already held is
 * ignored.
 */
package util.chat2

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the list of [ChatEvent]s and exposes it as a [Flow]; [addEvent] keeps the events ordered by index.
 */
class ChatEventsHolder {
  private val eventsState = MutableStateFlow(listOf<ChatEvent>())

  val eventsFlow: Flow<List<ChatEvent>> = eventsState

  /**
   * Returns the largest `index` among the events, or null when the list is empty.
   */
  val latestTimestamp: Long?
    get() {
      val events = eventsState.value
      if (events.isNotEmpty()) {
        return events.maxOf { it.index }
      }
      return null
    }

  fun replaceEvents(events: List<ChatEvent>) {
    // Stores the list as given, without sorting or removing duplicates.
    eventsState.value = events
  }

  fun addEvent(event: ChatEvent) {
    val newEvents = eventsState.value.toMutableList()
    if (newEvents.contains(event).not()) {
      val index = findInsertIndex(newEvents, event.index)
      newEvents.add(index, event)
      replaceEvents(newEvents)
    }
  }

  private fun findInsertIndex(events: List<ChatEvent>, index: Long): Int {
    if (events.isEmpty()) return 0
    // Scans from the end so an event with an equal index goes after the existing ones. For indices
    // 1, 3, 5, a new 3 goes to position 2 and a new 0 goes to position 0.
    for (i in events.indices.reversed()) {
      if (index >= events[i].index) return i + 1
    }
    return 0
  }
}
