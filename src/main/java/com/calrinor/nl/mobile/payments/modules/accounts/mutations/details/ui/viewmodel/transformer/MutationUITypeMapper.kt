/*
 * Turns a raw mutation code string into the MutationUIType whose label and icon the details screen
 * shows, by exact string comparison with the code values of MutationCode.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.transformer

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationCode
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.transformer.MutationUIType.*
import util.converter.Converter
import util.extensions.identity

class MutationUITypeMapper : Converter<String, MutationUIType> {
    override fun convert(mutType: String) = identity(when (mutType) {
        MutationCode.MFG_MUTATION_DEPOSIT.code -> MFG_MUT_DEPOSIT
        MutationCode.MFG_MUTATION_WITHDRAWAL.code -> MFG_MUT_WITHDRAWAL
        MutationCode.BEA_MUTATION_CODE_1.code -> BEA_MUT_CODE_1
        MutationCode.BEA_MUTATION_CODE_2.code -> BEA_MUT_CODE_2
        // Both SDD codes map to SDD_MUT_CODE; any string matching none of the codes, including one
        // that differs only in case or spacing, falls to OTHER.
        MutationCode.SDD_MUTATION_CODE.code,
        MutationCode.SDD_B2B_MUTATION_CODE.code -> SDD_MUT_CODE
        else -> OTHER
    })
}
