/*
 * Holds one client record decoded from JSON by Moshi, with each property bound to its JSON key
 * through @Json. customerId is the only non-nullable property; nested objects and the email list
 * may be null.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

data class BusinessContact(

    @Json(name = "_resourceType")
    val _resourceType: BusinessContactType?,
    @Json(name = "customerId")
    val customerId: Int,
    @Json(name = "partyType")
    val partyType: String?,
    @Json(name = "clientGroupCode")
    val clientGroupCode: String?,
    @Json(name = "managedByOrganisationUnit")
    val managedByOrganisationUnit: Int?,
    @Json(name = "individual")
    val individual: Individual?,
    @Json(name = "names")
    val names: Names?,
    @Json(name = "addresses")
    val addresses: Addresses?,
    @Json(name = "phoneNumbers")
    val phoneNumbers: PhoneNumbers?,
    @Json(name = "emailAddresses")
    val emailAddresses: List<EmailAddress>?,
    @Json(name = "taxData")
    val taxData: TaxData?,
)
