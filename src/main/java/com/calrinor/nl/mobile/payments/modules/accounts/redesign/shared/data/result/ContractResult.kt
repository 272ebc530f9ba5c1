/*
 * Top-level Moshi response holding contracts, each inside a ContractWrapper.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

data class ContractResult(
    @Json(name = "contractList") val contractList: List<ContractWrapper>
)
