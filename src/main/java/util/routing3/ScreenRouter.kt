package util.routing3

import androidx.lifecycle.LiveData
import util.screen.ErrorScreenState
import util.screen.ScreenRoute

/**
 * Navigation contract that takes ScreenRoute values and publishes ErrorScreenState values through
 * getEvents.
 */
interface ScreenRouter {

    fun getEvents(): LiveData<ErrorScreenState>

    fun navigate(route: ScreenRoute)
}
