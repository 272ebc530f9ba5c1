/*
 * Describes the JSON shape of an availability reply for Moshi: a required status block with a
 * session and optional exception fields, plus an optional data block holding calendar and waiting
 * statistics. Each property is bound to its JSON key through @Json, so renaming a Kotlin property
 * leaves the wire mapping unchanged.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.dao.result

import com.squareup.moshi.Json

data class AvailabilityResponse(

    @Json(name = "status") val status: Status,
    @Json(name = "data") val data: Data?
) {

    data class Status(

        @Json(name = "session") val session: String,
        @Json(name = "exception_code") val exceptionCode: Int?,
        @Json(name = "exception_message") val exceptionMessage: String?
    )

    data class Data(

        @Json(name = "calendar") val calendar: Calendar?,
        @Json(name = "statistics") val statistics: Statistics?
    ) {

        data class Calendar(

            @Json(name = "status") val status: String,
            @Json(name = "closed_reason") val closedReason: String,
            @Json(name = "close_time") val closeTime: String?,
            @Json(name = "next_open_time") val nextOpenTime: String,
            @Json(name = "next_close_time") val nextCloseTime: String
        ) {

            companion object {

                /**
                 * Known values of Calendar.status; the field is a plain String, so other values
                 * can still arrive.
                 */
                public const val STATUS_CLOSED = "closed"
                public const val STATUS_OPEN = "open"
            }
        }

        data class Statistics(

            @Json(name = "waitingTimeLongestWaitingCustomer") val waitingTimeLongestWaitingCustomer: Int?
        )
    }
}
