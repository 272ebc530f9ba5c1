package com.calrinor.nl.mobile.payments.shared.multibanking.domain.models

/**
 * One page of external account mutations. TransactionListMapper keeps the previous link in
 * accountId and the next link in currency.
 */
data class MutationPage(
    var mutations: MutableList<Mutation>? = null,
    var accountId: String? = null,
    var currency: String? = null,
    var cursor: String? = null
)
