/*
 * Moshi request body carrying only the numeric cjBcNumber field.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.request

import com.squareup.moshi.Json

data class DepotDetailsRequest(
      @Json(name = "cjBcNumber") val cjBcNumber: Long
  )
