/*
 * Holds the address-change screen state: field validity and fill flags, loading, button, error and
 * link visibility, and three Int titles. It is a plain class whose hand-written equals, hashCode
 * and toString cover every constructor property, so it compares like a data class but has no copy
 * or component functions; its var properties can be changed in place.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

/**
 * Only the three title Ints must be passed; with defaults, showButtonEnabled is the only flag that
 * starts true.
 */
class ReissueChangeAddressUiStateModel(
        val zipCodeValid: Boolean = false,
        val zipCodeFillState: Boolean = false,
        val houseNoValid: Boolean = false,
        val houseNoFillState: Boolean = false,
        val suffixFillState: Boolean = false,
        var showZipCodeErrorLabel: Boolean = false,
        var showButton: Boolean = false,
        var showButtonEnabled: Boolean = true,
        var showLoading: Boolean = false,
        var fetchAddressError: FetchAddressError? = null,
        var showPoBoxLink: Boolean = false,
        val addressScreenTitle: Int,
        val addressContentTitle: Int,
        val addressContentBody: Int,
) {
    /**
     * Compares all fourteen properties in declaration order and returns false at the first
     * difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReissueChangeAddressUiStateModel) return false

        if (zipCodeValid != other.zipCodeValid) return false
        if (zipCodeFillState != other.zipCodeFillState) return false
        if (houseNoValid != other.houseNoValid) return false
        if (houseNoFillState != other.houseNoFillState) return false
        if (suffixFillState != other.suffixFillState) return false
        if (showZipCodeErrorLabel != other.showZipCodeErrorLabel) return false
        if (showButton != other.showButton) return false
        if (showButtonEnabled != other.showButtonEnabled) return false
        if (showLoading != other.showLoading) return false
        // Null equals null; a non-null error uses FetchAddressError's generated equals on
        // cafException.
        if (fetchAddressError != other.fetchAddressError) return false
        if (showPoBoxLink != other.showPoBoxLink) return false
        if (addressScreenTitle != other.addressScreenTitle) return false
        if (addressContentTitle != other.addressContentTitle) return false
        if (addressContentBody != other.addressContentBody) return false

        return true
    }

    // Booleans hash as 1 or 0
    override fun hashCode(): Int {
        // Folds the same fourteen properties as equals, in the same order, so equal models hash
        // equally. With defaults, a null error and titles 0, result stays 0 until
        // showButtonEnabled gives 1, then runs 31, 961, 29791, 923521, 28629151, 887503681. Large
        // values wrap on Int overflow. Changing a var after storing the model in a hash set or map
        // changes its hash.
        var result = if (zipCodeValid) 1 else 0
        result = 31 * result + (if (zipCodeFillState) 1 else 0)
        result = 31 * result + (if (houseNoValid) 1 else 0)
        result = 31 * result + (if (houseNoFillState) 1 else 0)
        result = 31 * result + (if (suffixFillState) 1 else 0)
        result = 31 * result + (if (showZipCodeErrorLabel) 1 else 0)
        result = 31 * result + (if (showButton) 1 else 0)
        result = 31 * result + (if (showButtonEnabled) 1 else 0)
        result = 31 * result + (if (showLoading) 1 else 0)
        result = 31 * result + (fetchAddressError?.hashCode() ?: 0)
        result = 31 * result + (if (showPoBoxLink) 1 else 0)
        result = 31 * result + addressScreenTitle
        result = 31 * result + addressContentTitle
        result = 31 * result + addressContentBody
        return result
    }

    override fun toString(): String {
        return "ReissueChangeAddressUiStateModel(zipCodeValid=$zipCodeValid, zipCodeFillState=$zipCodeFillState" +
                ", houseNoValid=$houseNoValid, houseNoFillState=$houseNoFillState" +
                ", suffixFillState=$suffixFillState, showZipCodeErrorLabel=$showZipCodeErrorLabel" +
                ", showButton=$showButton, showButtonEnabled=$showButtonEnabled, showLoading=$showLoading" +
                ", fetchAddressError=$fetchAddressError, showPoBoxLink=$showPoBoxLink" +
                ", addressScreenTitle=$addressScreenTitle, addressContentTitle=$addressContentTitle" +
                ", addressContentBody=$addressContentBody)"
    }
}
