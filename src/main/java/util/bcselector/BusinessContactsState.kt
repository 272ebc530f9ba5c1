package util.bcselector

import util.adx.RepresentedCustomer
import util.event.Event

/**
 *
 * State machine for the Represented Customers screen.
 *
 */
sealed class BusinessContactsState  {

    /** Represents the loading state while the represented customers are fetched */
    object Loading : BusinessContactsState()

    /** The customer has multiple business contact details. */
    data class MultipleEntries(
        val currentRepresentedCustomer: RepresentedCustomer,
        val shouldReloadDependentData: Event<Boolean>,
    ) : BusinessContactsState()

    /** The customer has only one business contact detail and there is no need to show bcSelector. */
    data class SingleEntry(
        val currentRepresentedCustomer: RepresentedCustomer,
        val shouldReloadDependentData: Event<Boolean>,
    ) : BusinessContactsState()


}
