package com.calrinor.nl.mobile.payments.modules.accounts.data.domain

/**
 * The mutation code is a number that identifies the type of the transaction.
 */

enum class MutationCode(val code: String) {
    /**
     * Codes are strings, so compare them with the string form and not as numbers.
     */
    MFG_MUTATION_WITHDRAWAL("361"),
    MFG_MUTATION_DEPOSIT("363"),
    BEA_MUTATION_CODE_1("369"),
    BEA_MUTATION_CODE_2("426"),
    SDD_MUTATION_CODE("247"),
    SDD_B2B_MUTATION_CODE("249"),
    CASH_BACK_MUTATION("529"),
    INBOUND_TRANSFER("654"),
    OUTBOUND_TRANSFER("658"),
    /**
     * OTHER has no code of its own.
     */
    OTHER("");
}
