/*
 * Moshi request body listing the actions to run, with a default process id; an empty list is still
 * written.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request

import com.squareup.moshi.Json

data class TransactionDocument(
    @Json(name = "actions") val actions: List<IdvTransactionAction>,
    @Json(name = "consumerProcessId") val consumerProcessId: String = "MB_CD_Banking",
)
