/*
 * Server result parsed with Moshi that reduces the nested signItemList to a single total count of
 * sign items.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json

class TaskListTotalCountResult
  : BaseAbnServerResult() {

  @Json(name = "signItemList")
  private lateinit var signItemList: SignItemList

  @Json(name = "totalNumberOfElements")
  val totalNumberOfElements: Int
    get() = if (::signItemList.isInitialized)
      signItemList.totalNumberOfElements
    else
      0

  data class SignItemList(
    @Json(name = "totalNumberOfElements")
    var totalNumberOfElements: Int = 0) : com.eldevex.icelibs.validation.data.ValidatedObjectKt()

}
