package com.calrinor.nl.mobile.payments.modules.products.shared.domain.models

/**
 * Household covered by a liability insurance; a value the app does not know becomes UNKNOWN.
 */
enum class FamilyComposition {
    YOU,
    YOU_AND_PARTNER,
    YOU_AND_CHILDREN,
    YOU_AND_CHILDREN_PARTNER,
    UNKNOWN;

    companion object {
        fun fromValue(value: String?): FamilyComposition = values().firstOrNull { it.name == value } ?: UNKNOWN
    }
}
