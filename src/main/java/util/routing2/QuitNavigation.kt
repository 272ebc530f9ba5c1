/*
 * QuitNavigator fulfils this contract: it accepts QuitRoute values and exposes the resulting
 * RouteInfo stream.
 */
package util.routing2

import androidx.lifecycle.LiveData
import util.directsigning2.QuitNavigator

interface QuitNavigation {

    fun getRoutes(): LiveData<QuitNavigator.RouteInfo>
    fun navigate(route: QuitNavigator.QuitRoute)
}
