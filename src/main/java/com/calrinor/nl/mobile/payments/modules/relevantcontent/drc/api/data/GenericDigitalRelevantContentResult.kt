/*
 * Holds two response shapes, one item under "rdcResponse" and a list under "rcv3Response"; both
 * are nullable.
 */
package com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.api.data

import com.squareup.moshi.Json

data class GenericDigitalRelevantContentResult(

        @Json(name = "rdcResponse")
        val rdcResponse: DigitalRelevanceContentResult?,

        @Json(name = "rcv3Response")
        val rcv3Response: List<DigitalRelevanceContentResult>?)
