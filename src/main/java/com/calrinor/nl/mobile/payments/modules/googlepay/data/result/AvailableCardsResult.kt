/*
 * Top-level server response that maps the JSON array contracts to a list of contract wrappers,
 * extending BaseAbnServerResult.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json

data class AvailableCardsResult(@Json(name = "contracts") val contracts: List<GooglePayContractWrapper>) :
    BaseAbnServerResult()
