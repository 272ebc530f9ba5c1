/*
 * Exposes the screen's one-off navigation effects read-only through a SingleEvent. Each call
 * assigns a single effect, such as an OpenUrlEffect that wraps the url to open.
 */
package util.directactions2

import androidx.lifecycle.LiveData
import util.directactionsui.DirectActionEffect
import util.livedata.SingleEvent
import util.viewmodel.EventSource

/**
 * Emits one-off navigation effects of the direct actions screen
 */
class DirectActionNavigator : EventSource<DirectActionEffect> {
  private val navigationEvents = SingleEvent<DirectActionEffect>()

  /**
   * Typed as LiveData, so observers can read effects but cannot emit them.
   */
  override val events: LiveData<DirectActionEffect>
    get() = navigationEvents

  fun navigateToUrl(url: String) {
    navigationEvents.value = DirectActionEffect.OpenUrlEffect(url)
  }

  fun dismiss() {
    navigationEvents.value = DirectActionEffect.OpenChatEffect
  }
}
