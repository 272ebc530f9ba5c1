/*
 * Holds a personal loan's contract details as decoded from an API response, implementing ApiResult
 * so it fits the shared network result type.
 */
package com.calrinor.nl.mobile.payments.modules.products.loan.data.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json

data class PersonalLoanContractResult(
    @Json(name = "isCreditBlocked")
    val isCreditBlocked: Boolean,

    @Json(name = "contractStartDate")
    val contractStartDate: String,

    @Json(name = "isDefaulter")
    val isDefaulter: Boolean,

    @Json(name = "contractStatus")
    val contractStatus: ContractStatusType,

    @Json(name = "primaryContractNumber")
    val primaryContractNumber: Int,

    @Json(name = "contractSignedDate")
    val contractSignedDate: String,

    @Json(name = "contractType")
    val contractType: String,

    @Json(name = "contractNumber")
    val contractNumber: Int,
) : ApiResult
