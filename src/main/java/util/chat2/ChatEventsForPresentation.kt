/*
 * Exposes the held chat events after passing each emitted list through the filter.
 */
package util.chat2

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChatEventsForPresentation(
  private val eventsPresentationHelper: EventFilter,
  chatEventsHolder: ChatEventsHolder
) {
  /**
   * This is a cold `map`, so filtering runs again for every collector on each emission.
   */
  val presentedEventsFlow: Flow<List<ChatEvent>> = chatEventsHolder.eventsFlow.map { eventsPresentationHelper.filterEvents(it) }
}
