/*
 * Holds one payment instrument as read from JSON with Moshi, where each @Json name binds a
 * property to its exact key. The nested LifeCycle and TechnicalDebitCard objects map the
 * sub-objects of the same name. Every property has a non-null type.
 */
package com.calrinor.nl.mobile.payments.modules.pim.data.result

import com.squareup.moshi.Json

data class PaymentInstrumentAPIModel(
    @Json(name = "accountId") 					val accountId: String,
    @Json(name = "cardSequenceNumber") 			val cardSequenceNumber: String,
    @Json(name = "instrumentType") 				val instrumentType: String,
    @Json(name = "paymentInstrumentId") 		val paymentInstrumentId: String,
    @Json(name = "lifeCycle") 					val lifeCycle: LifeCycle,
    @Json(name = "technicalDebitCard") 			val technicalDebitCard: TechnicalDebitCard

) {

    data class  TechnicalDebitCard(
        @Json(name = "printedNameLine1")			val printedNameLine1 : String
    )

    /**
     * Activation, reissue and suspension data for the instrument; suspendedBy is a list of
     * strings.
     */
    data class LifeCycle(
        @Json(name = "activationType")     			val activationType: String,
        @Json(name = "reissueFlag")            	    val reissueFlag: Boolean,
        @Json(name = "state")                       val state: String,
        @Json(name = "suspendedBy")     			val suspendedBy: List<String>,
        @Json(name = "wrongActivationCodeCount")    val wrongActivationCodeCount: Int
    )

}
