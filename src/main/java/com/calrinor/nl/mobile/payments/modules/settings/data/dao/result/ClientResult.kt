/*
 * Models a server result that carries one client record as nested immutable data classes for the
 * client, its addresses, names and phone numbers. It extends BaseAbnServerResult, so it also has
 * whatever that base type holds.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult

data class ClientResult(
    val client: Client
) : BaseAbnServerResult() {

    data class Client(
        val _resourceType: String,
        val addresses: Addresses,
        val clientGroupCode: String,
        val customerId: Int,
        val emailAddresses: List<Any>,
        val managedByOrganisationUnit: Int,
        val names: Names,
        val partyType: String,
        val phoneNumbers: PhoneNumbers
    ) {

        /**
         * Official and preferred addresses are both nullable, so either may be missing; nothing
         * here checks the hasSamePreferredAddress flag against them.
         */
        data class Addresses(
            val hasSamePreferredAddress: Boolean,
            val officialAddress: Address?,
            val preferredAddress: Address?
        ) {

            /**
             * Street name and house number may be null, and both delivery service fields default
             * to null, so an address can be built without them.
             */
            data class Address(
                val _resourceType: String,
                val city: String,
                val country: Country,
                val formattedAddress: List<String>,
                val houseNumber: String?,
                val postcode: String,
                val streetName: String?,
                val deliveryServiceIndicator: String? = null,
                val deliveryServiceNumber: String? = null
            ) {

                data class Country(
                    val countryCode: String
                )
            }
        }

        data class Names(
            val shortName: String
        )

        /**
         * Both lists, like emailAddresses, are typed List<Any>, so callers must check or cast each
         * element.
         */
        data class PhoneNumbers(
            val landLinePhoneNumbers: List<Any>,
            val mobilePhoneNumbers: List<Any>
        )
    }
}
