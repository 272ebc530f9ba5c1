/*
 * Declares the reissue result navigation contract: navigate takes a route, and getNavigation
 * exposes the resulting states for observation.
 */
package util.changeaddress.viewmodel

import androidx.lifecycle.LiveData
import util.changeaddress.viewmodel.ReissueResultNavigatorImpl.ReissueResultRoute
import util.changeaddress.viewmodel.ReissueResultNavigatorImpl.ReissueResultState

interface ReissueResultNavigator {
    fun navigate(route: ReissueResultRoute)

    fun getNavigation(): LiveData<ReissueResultState>

}
