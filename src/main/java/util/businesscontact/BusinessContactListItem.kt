/*
 * One row of the selector: a customer plus its selection state.
 */
package util.businesscontact

import util.adx.RepresentedCustomer

data class BusinessContactListItem (
    val representedCustomer: RepresentedCustomer,
    val isSelected: Boolean
)
