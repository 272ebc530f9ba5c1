/*
 * Turns a raw party type string into a fixed set of flags that say which kinds of personal data a
 * party accepts. Callers parse the value with of and then read the flag for the data kind they
 * need.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result

enum class PartyType(
    val acceptsPersonalData: Boolean,
    val acceptsPreferredName: Boolean,
    val acceptsEmailData: Boolean,
    val acceptsPhoneNumberData: Boolean,
    val acceptsAddressData: Boolean,
    val acceptsTaxData: Boolean
) {
    INDIVIDUAL(
        acceptsPersonalData = true,
        acceptsPreferredName = true,
        acceptsEmailData = true,
        acceptsPhoneNumberData = true,
        acceptsAddressData = true,
        acceptsTaxData = true
    ),
    ORGANISATION(
        acceptsPersonalData = false,
        acceptsPreferredName = false,
        acceptsEmailData = true,
        acceptsPhoneNumberData = true,
        acceptsAddressData = true,
        acceptsTaxData = false
    ),
    CJ(
        acceptsPersonalData = false,
        acceptsPreferredName = false,
        acceptsEmailData = false,
        acceptsPhoneNumberData = false,
        acceptsAddressData = true,
        acceptsTaxData = false
    ),
    /**
     * Fallback for null or unrecognised input; like INDIVIDUAL, it sets every flag to true.
     */
    UNKNOWN(
        acceptsPersonalData = true,
        acceptsPreferredName = true,
        acceptsEmailData = true,
        acceptsPhoneNumberData = true,
        acceptsAddressData = true,
        acceptsTaxData = true
    );

    companion object {
        @JvmStatic
        fun of(value: String?): PartyType {
            return when (value) {
                "INDIVIDUAL" -> INDIVIDUAL
                "ORGANISATION" -> ORGANISATION
                "COMPETE_JOINT" -> CJ
                "COMPTE_JOINT" -> CJ
                else -> UNKNOWN
            }
        }
    }
}
