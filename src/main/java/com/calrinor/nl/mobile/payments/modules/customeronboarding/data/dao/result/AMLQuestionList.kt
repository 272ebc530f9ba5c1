/*
 * API result holding a set of questions plus the id of the one to start from; it is Parcelable, so
 * each AMLQuestion inside it is too.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import android.os.Parcelable
import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AMLQuestionList(
    @Json(name = "firstQuestionId")
    val firstQuestionId: String,
    @Json(name = "questions")
    val questions: List<AMLQuestion>
) : Parcelable, ApiResult
