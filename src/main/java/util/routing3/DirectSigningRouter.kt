package util.routing3

import androidx.lifecycle.LiveData
import util.directsigning5.DirectSigningOverviewAction
import util.directsigning5.ScreenEvent

/**
 * Navigation contract for direct signing: overview actions go into navigate, and screen events
 * come out on events.
 */
interface DirectSigningRouter {
    val events: LiveData<ScreenEvent>

    fun navigate(action: DirectSigningOverviewAction)
}
