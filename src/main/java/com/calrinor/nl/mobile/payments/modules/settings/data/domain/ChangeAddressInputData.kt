/*
 * Holds the zip code and house number fields, the element being edited, and its focus state.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

data class ChangeAddressInputData(
    val zipCode: String,
    val houseNo: String,
    val houseNoSuffix: String,
    val currentElement: ChangeAddressUserInputElement,
    val hasFocus: Boolean,
)
