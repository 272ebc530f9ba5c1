/*
 * This is the contract for a component that exposes debit-card reissue state as LiveData and
 * accepts reissue routes through dispatch.
 */
package util.changeaddress.viewmodel

import androidx.lifecycle.LiveData
import util.changeaddress.viewmodel.DebitCardReissueNavigator.DebitCardReissueRoute
import util.changeaddress.viewmodel.DebitCardReissueNavigator.DebitCardReissueState

interface SettingsRouteSource {
    val route: LiveData<DebitCardReissueState>
    fun dispatch(action: DebitCardReissueRoute)

}
