/*
 * Moshi maps a JSON product object into Product, reading id and buildingBlockId as Long.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

/**
 * Only transferOptions has a default of null; every other field must be supplied.
 */
data class Product(
    @Json(name = "resourceType") val resourceType: String,
    @Json(name = "id") val id: Long,
    @Json(name = "buildingBlockId") val buildingBlockId: Long,
    @Json(name = "name") val name: String,
    @Json(name = "productGroup") val productGroup: String,
    @Json(name = "transferOptions") val transferOptions: List<String>? = null
)
