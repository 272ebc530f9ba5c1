package util.routing3

import androidx.lifecycle.LiveData
import util.login2.LoginIntent
import util.login2.ScreenEvent

/**
 * Login navigation contract: LoginIntent values go into navigate, and ScreenEvent values come back
 * through getEvents.
 */
interface LoginRouter {
    fun getEvents(): LiveData<ScreenEvent>

    fun navigate(intent: LoginIntent)
}
