/*
 * Lists the personal details kinds, matched by their JSON names, and builds concatenated name
 * strings from them.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PersonalDetailsType {
    @Json(name = "ADDRESS") ADDRESS,
    @Json(name = "EMAIL") EMAIL,
    @Json(name = "PHONE") PHONE,
    @Json(name = "TAX") TAX;


    companion object {
        /**
         * Joins every constant name in declaration order with no separator, giving
         * "ADDRESSEMAILPHONETAX".
         */
        fun all(): String = sequenceOf(*values())
            .map { type -> type.name }
            .joinToString(separator = "")

        /**
         * Keeps the given order and any duplicates; with no arguments it returns an empty string.
         */
        fun exact(vararg types: PersonalDetailsType): String = types.joinToString("") { it.name }
    }
}
