/*
 * Chooses whether an address change applies to the official address, the preferred address, or
 * both.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

enum class AddressChangeType {
    ONLY_OFFICIAL,
    ONLY_PREFERRED,
    BOTH_IF_APPLICABLE
}
