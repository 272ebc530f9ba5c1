/*
 * Outcomes for a single selected tax country: request TIN, or the purpose-and-nature flow.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

enum class OnlyNetherlandsSelected {
    REQUEST_TIN,
    PURPOSE_AND_NATURE
}
