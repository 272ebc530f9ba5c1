/*
 * Contract status parsed from strings; any name other than an exact ACTIVE or EXPIRED becomes
 * UNKNOWN.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model

enum class Status {
    ACTIVE,
    EXPIRED,
    UNKNOWN;

    companion object {
        fun fromValue(value: String): Status =
            values().firstOrNull { it.name == value } ?: UNKNOWN
    }
}
