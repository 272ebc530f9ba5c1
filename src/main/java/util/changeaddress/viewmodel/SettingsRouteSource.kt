package util.changeaddress.viewmodel

import androidx.lifecycle.LiveData
import util.changeaddress.viewmodel.DebitCardReissueNavigator.DebitCardReissueRoute
import util.changeaddress.viewmodel.DebitCardReissueNavigator.DebitCardReissueState2

/**
 * Exposes debit card reissue state and accepts reissue route actions.
 */
interface SettingsRouteSource {
    fun getRoute() : LiveData<DebitCardReissueState2>
    fun dispatch(action: DebitCardReissueRoute)

}
