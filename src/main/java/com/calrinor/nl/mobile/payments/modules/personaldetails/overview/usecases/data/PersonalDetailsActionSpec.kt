/*
 * Pairs a business-contact number with the personal-details types mapped to boolean flags.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PersonalDetailsType

data class PersonalDetailsActionSpec(
    val bcNumber: String,
    val actions: Map<PersonalDetailsType, Boolean>
)
