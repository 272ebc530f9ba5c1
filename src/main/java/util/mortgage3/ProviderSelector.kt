/*
 * Picks, for each mortgage data object, which of two functions produces its Notification, based on
 * a predicate.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageDataObject

class ProviderSelector(
    var condition: (MortgageDataObject) -> Boolean = { false },
    var provider: (MortgageDataObject) -> Notification = { Notification(0, 0) },
    var defaultProvider: (MortgageDataObject) -> Notification = {Notification(0, 0)}
) {

    // The returned lambda reads the var properties on every call, so reassigning them later
    // changes its result.
    fun resolve(): (MortgageDataObject) -> Notification = { mortgageDataObject ->
        if (condition(mortgageDataObject)) provider(mortgageDataObject)
        else defaultProvider(mortgageDataObject)
    }
}
