/*
 * Keeps the customers offered in the address flow, tracks which one is selected, and tells the
 * listener about each selection. Assigning representativeCustomers replaces the list and picks a
 * default. An empty list clears the selection and does not notify. The listener has to be set
 * before the list is assigned, or it misses that first default selection.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

/**
 * Handles a selected [RepresentativeCustomer].
 */
class RepresentativeCustomerHolder(private val sessionBcNumber: Long) {

    private val representativeCustomerItems = mutableListOf<AddressFlowRepresentativeCustomer>()

    private var selectedRepresentativeCustomerOrNull: RepresentativeCustomer? = null

    var listener: SelectionListener? = null

    var representativeCustomers: List<AddressFlowRepresentativeCustomer>
        get() = representativeCustomerItems.toList()
        set(value) {
            representativeCustomerItems.clear()
            representativeCustomerItems.addAll(value)
            if (representativeCustomerItems.isEmpty()) {
                selectedRepresentativeCustomerOrNull = null
            } else {
                selectRepresentativeCustomer(findDefaultRepresentativeCustomer(value))
            }
        }

    fun selectRepresentativeCustomer(representativeCustomer: RepresentativeCustomer) {
        val availableRepresentativeCustomers = representativeCustomerItems.map { it.representativeCustomer }
        // A customer not in the current list is ignored: the selection stays as it was and the
        // listener is not called.
        if (representativeCustomer !in availableRepresentativeCustomers) return

        selectedRepresentativeCustomerOrNull = representativeCustomer

        listener?.onRepresentativeCustomerSelected(representativeCustomer)
    }

    fun isAllowedToBeChanged(representativeCustomer: RepresentativeCustomer): Boolean {
        // A customer not in the list counts as not allowed to be changed.
        return representativeCustomers.find { it.representativeCustomer == representativeCustomer }?.isAllowedToBeChanged
                ?: false
    }

    @Throws(IllegalStateException::class)
    fun getSelectedRepresentativeCustomer(): RepresentativeCustomer {
        // Throws until a non-empty list has been assigned, and again after an empty list is
        // assigned.
        return selectedRepresentativeCustomerOrNull ?: throw IllegalStateException()
    }

    /**
     * Selects a default account based on the following order:
     *
     * 1. if the [sessionBcNumber] is available, that one.
     * 2. the first element in the list.
     */
    private fun findDefaultRepresentativeCustomer(
            availableRepresentativeCustomers: List<AddressFlowRepresentativeCustomer>
    ): RepresentativeCustomer {
        val byBcNumber = availableRepresentativeCustomers.find {
            it.representativeCustomer.bcNumber == sessionBcNumber
        }
        // With a session bcNumber of 42 and customers with bcNumbers 7 and 42, this picks 42; with
        // no match it picks 7. The setter calls this only for a non-empty list, so first() always
        // finds an element.
        return byBcNumber?.representativeCustomer ?: availableRepresentativeCustomers.first().representativeCustomer
    }


    interface SelectionListener {
        fun onRepresentativeCustomerSelected(representativeCustomer: RepresentativeCustomer)
    }
}
