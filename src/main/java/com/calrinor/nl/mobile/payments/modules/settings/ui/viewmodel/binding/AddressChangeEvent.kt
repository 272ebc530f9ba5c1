/*
 * Wraps a ChangeAddressIntention in the single subtype of a sealed event for changing an address.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressIntention

sealed class AddressChangeEvent {
    data class ChangeAddressEvent(val changeAddressIntention: ChangeAddressIntention) : AddressChangeEvent() {
        /**
         * The printed label is ChangeAddress, not the class name.
         */
        override fun toString(): String = "ChangeAddress(changeAddressIntention=$changeAddressIntention)"
    }
}
