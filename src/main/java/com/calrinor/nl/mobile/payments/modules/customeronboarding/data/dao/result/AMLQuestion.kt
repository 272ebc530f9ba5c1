/*
 * One question parsed from JSON, with its answer options and the ids of the chosen answers;
 * chosenAnswerIds is the only mutable field, so selections can be set on the same object.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AMLQuestion(
    @Json(name = "questionId")
    val questionId: String,
    @Json(name = "questionType")
    val questionType: String,
    @Json(name = "answeredBy")
    val answeredBy: String,
    @Json(name = "options")
    val options: List<Option>,
    @Json(name = "chosenAnswerIds")
    var chosenAnswerIds: List<String>?
) : Parcelable
