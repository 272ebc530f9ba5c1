/*
 * Declares the change-address navigation contract: callers hand navigate one of four routes, of
 * which only the signing and select-accounts routes carry data.
 */
package util.changeaddress.viewmodel

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressSelectAccountsInitParams
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressSigningInfo

interface ChangeAddressNavigator {

    fun navigate(route: ChangeAddressRoute)

    /**
     * Sealed, so a when over these routes can be exhaustive.
     */
    sealed class ChangeAddressRoute {
        data class OpenSigningScreen(val changeAddressSigningInfo: ChangeAddressSigningInfo) : ChangeAddressRoute()
        object CloseRoute : ChangeAddressRoute()
        object DismissRoute : ChangeAddressRoute()
        data class OpenSelectAccounts(val addressSelectAccountsInitParams: AddressSelectAccountsInitParams) : ChangeAddressRoute()
    }
}
