/*
 * Models which addresses there are to show: the official one only, the preferred one only, or
 * both, each held as a plain String.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

sealed class AddressState {
    data class OfficialAddressOnly(val officialAddress: String) : AddressState() {
        override fun toString(): String = "OfficialAddress(officialAddress=$officialAddress)"
    }

    data class PreferredAddressOnly(val preferredAddress: String) : AddressState() {
        override fun toString(): String = "PreferredAddress(preferredAddress=$preferredAddress)"
    }

    /**
     * Unlike the other two cases, this one keeps the default data-class toString.
     */
    data class BothAddresses(val officialAddress: String, val preferredAddress: String) : AddressState()
}
