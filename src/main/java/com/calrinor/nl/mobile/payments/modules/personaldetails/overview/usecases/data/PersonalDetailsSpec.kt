/*
 * Bundles the selected and session business-contact numbers, party type, normalized details,
 * per-number action flags, PDR state and IDV-completion flag.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PartyType

data class PersonalDetailsSpec(
    val selectedBcNumber: String,
    val sessionBcNumber: String,
    val partyType: PartyType,
    val normalizedPersonalDetails: NormalizedPersonalDetails,
    val actionList: List<PersonalDetailsActionSpec>,
    val pdrState: PersonalDetailsPdrState,
    val isIdvFlowCompleted: Boolean
)
