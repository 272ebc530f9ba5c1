/*
 * Lists the navigation targets the settings screen can be sent to, each with its payload wrapped
 * in an Event; unlike AddressChangeAction, these types are not Parcelable.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthoriseFlowInput
import util.event.Event
import util.navigation6.NavigationIntent

sealed class NavigationEvent {

    data class NavigateToAccountsOverview(
        val navigationIntent: Event<NavigationIntent<*>>,
    ) : NavigationEvent()

    data class NavigateToPersonaliseOverview(
        val navigationIntent: Event<NavigationIntent<*>>,
    ) : NavigationEvent()

    data class NavigateToMultiBankingFlow(
        val navigationIntent: Event<NavigationIntent<*>>,
    ) : NavigationEvent()

    /**
     * Only this case carries a flow input rather than a NavigationIntent.
     */
    data class NavigateToCreditCardAuthoriseFlow(
        val input: Event<CreditCardsAuthoriseFlowInput>,
    ) : NavigationEvent()

}
