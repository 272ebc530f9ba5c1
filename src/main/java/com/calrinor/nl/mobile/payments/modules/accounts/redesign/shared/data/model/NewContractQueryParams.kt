package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model

/**
 * Query parameters for the new get-contract call.
 */
data class NewContractQueryParams(
    val contractIds: String? = null,
    val productGroups: String,
    val includeActionNames: String,
    val productBuildingBlocks: String? = null,
    val includeActions: String? = null,
    val excludeStatus: String? = null,
    val excludeBlocked: String? = null
)
