/*
 * Implements the change-address navigator by storing each requested route in one event holder,
 * which an observer reads through getNavigation.
 */
package util.changeaddress.viewmodel

import androidx.lifecycle.LiveData
import util.changeaddress.viewmodel.ChangeAddressNavigator.ChangeAddressRoute
import util.livedata.SingleEvent

class ChangeAddressNavigatorImpl : ChangeAddressNavigator {

    private val routes = SingleEvent<ChangeAddressRoute>()

    override fun navigate(route: ChangeAddressRoute) {
        routes.setValue(route)
    }

    fun getNavigation(): LiveData<ChangeAddressRoute> {
        return routes
    }
}
