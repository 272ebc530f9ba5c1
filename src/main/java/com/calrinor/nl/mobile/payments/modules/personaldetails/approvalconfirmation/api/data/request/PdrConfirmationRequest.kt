/*
 * Moshi request body that pairs a business contact, written as "client", with a plain
 * "idvStatusRemark" string.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.approvalconfirmation.api.data.request

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.squareup.moshi.Json

data class PdrConfirmationRequest(
    @Json(name = "client") val client: BusinessContact,
    @Json(name = "idvStatusRemark") val idvStatusRemark: String
)
