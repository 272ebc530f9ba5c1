package util.mortgage3

import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification2
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageDataObject

/**
 * With the defaults every call falls through to defaultProvider.
 */
internal class ProviderSelector(
    var condition: (MortgageDataObject) -> Boolean = { false },
    var provider: (MortgageDataObject) -> Notification2 = { Notification2(0, 0) },
    var defaultProvider: (MortgageDataObject) -> Notification2 = {Notification2(0, 0)}
) {

    // The properties are read on each call, so reassigning them changes what this function
    // returns.
    fun resolve(): (MortgageDataObject) -> Notification2 = { mortgageDataObject ->
        if (condition(mortgageDataObject)) provider(mortgageDataObject)
        else defaultProvider(mortgageDataObject)
    }
}
