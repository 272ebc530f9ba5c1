/*
 * Turns a route request into a one-shot navigation event: navigate builds the change-address
 * screen's intent from the context and the finish and close intents given at construction, and
 * posts it through a SingleEvent. Callers observe the result as navEvents. navigate only ever
 * emits ChangeAddress.
 */
package util.address3

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressIntention
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsChangeAddressActivity
import util.livedata.SingleEvent

class AddressNavigator(
    private val context: Context,
    private val finishIntent: Intent,
    private val closeIntent: Intent) {

    /**
     * events and navEvents are the same object; the LiveData type lets outside code observe but
     * not post.
     */
    private val events = SingleEvent<NavEvent>()
    val navEvents: LiveData<NavEvent> = events

    /**
     * Because the when is the function's expression over a sealed Route, any new Route subclass
     * will not compile until a branch is added here.
     */
    fun navigate(route: Route) = when (route) {
        is Route.ChangeAddress -> events.setValue(NavEvent.ChangeAddress(SettingsChangeAddressActivity.createIntent(context, route.changeAddressIntention, finishIntent, closeIntent)))
    }

    sealed class Route {
        data class ChangeAddress(val changeAddressIntention: ChangeAddressIntention): Route()
    }

    sealed class NavEvent {
        data class ChangeAddress(val intent: Intent): NavEvent()
        data class Quit(val intent: Intent? = null): NavEvent()
    }
}
