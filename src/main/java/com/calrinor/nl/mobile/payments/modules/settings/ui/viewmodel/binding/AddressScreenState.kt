package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.eldevex.framework.error.exception.ServerDataException

/**
 * Loading, result and per-customer error states all carry shortName and screenType, so each state
 * says which customer and screen it concerns.
 */
sealed class AddressScreenState {

    object AddressScreenInit : AddressScreenState()

    /**
     * Represents the loading state while the address for a customer is fetched.
     */
    data class GetAddressLoading(val shortName: String, val screenType: ScreenType) : AddressScreenState() {
        override fun toString(): String =
            "GetAddressForCustomerLoading(shortName=$shortName, screenType=$screenType)"
    }


    /**
     * Represents the result state holding the [uiModel] to display.
     */
    data class AddressResult2(
        val uiModel: AddressState,
        val shortName: String,
        val addressChangeAllowed: Boolean,
        val screenType: ScreenType
    ) : AddressScreenState() {
        override fun toString(): String =
            "Result(uiModel=$uiModel, shortName=$shortName, isAddressChangeAllowed=$addressChangeAllowed, " +
                "screenType=$screenType)"
    }

    /**
     * Represents error state for representative customers feature
     */
    data class RepresentativeCustomersError(val cafException: ServerDataException) : AddressScreenState()

    /**
     * Represents the error state when fetching the address for a customer failed with [cafException].
     */
    data class GetAddressError(
        val shortName: String,
        val cafException: ServerDataException,
        val screenType: ScreenType
    ) : AddressScreenState() {
        override fun toString(): String =
            "GetAddressForCustomerError(shortName=$shortName, cafException=$cafException, screenType=$screenType)"
    }
}
