/*
 * Models a payment instrument's details as nested immutable data classes decoded from JSON by
 * Moshi. The top level holds the holder, masked PAN and geo-profile data, plus one
 * PaymentInstrument that carries lifecycle, card flags, allowed functions and limit lists. Each
 * @Json name equals its property name, so a Kotlin rename leaves the wire key unchanged. Dates are
 * kept as raw strings and are neither parsed nor checked here.
 */
package com.calrinor.nl.mobile.payments.modules.pim.data.result

import com.squareup.moshi.Json

/**
 * Of all fields in this tree, only TechnicalDebitCard.printedNameLine2 is declared nullable; every
 * other field, each list included, is a non-null Kotlin type.
 */
data class PaymentInstrumentDetailsResponse(
    @Json(name = "geoProfile")
    val geoProfile: String,
    @Json(name = "holderCustomerId")
    val holderCustomerId: Int,
    @Json(name = "maskedPan")
    val maskedPan: String,
    @Json(name = "paymentInstrument")
    val paymentInstrument: PaymentInstrument,
    @Json(name = "paymentInstrumentArrangementId")
    val paymentInstrumentArrangementId: String,
    @Json(name = "temporaryGeoProfiles")
    val temporaryGeoProfiles: List<TemporaryGeoProfile>
) {
    /**
     * Permanent and temporary limits are held in separate lists whose entries have different
     * shapes.
     */
    data class PaymentInstrument(
        @Json(name = "accountId")
        val accountId: String,
        @Json(name = "allowedFunctions")
        val allowedFunctions: List<AllowedFunction>,
        @Json(name = "cardSequenceNumber")
        val cardSequenceNumber: String,
        @Json(name = "instrumentType")
        val instrumentType: String,
        @Json(name = "lifeCycle")
        val lifeCycle: LifeCycle,
        @Json(name = "paymentInstrumentId")
        val paymentInstrumentId: String,
        @Json(name = "permanentLimits")
        val permanentLimits: List<PermanentLimit>,
        @Json(name = "technicalDebitCard")
        val technicalDebitCard: TechnicalDebitCard,
        @Json(name = "temporaryLimits")
        val temporaryLimits: List<TemporaryLimit>
    ) {
        /**
         * Pairs a function name, kept as a free-form string, with a boolean signing flag.
         */
        data class AllowedFunction(
            @Json(name = "function")
            val `function`: String,
            @Json(name = "signingFlag")
            val signingFlag: Boolean
        )

        /**
         * State and activationType are plain strings rather than enums, so any value sent is
         * accepted without mapping; suspendedBy can hold several entries at once.
         */
        data class LifeCycle(
            @Json(name = "activationType")
            val activationType: String,
            @Json(name = "reissueFlag")
            val reissueFlag: Boolean,
            @Json(name = "state")
            val state: String,
            @Json(name = "suspendedBy")
            val suspendedBy: List<String>,
            @Json(name = "wrongActivationCodeCount")
            val wrongActivationCodeCount: Int
        )

        /**
         * limitValue is a Double here, so a value such as 250.5 keeps its fraction.
         */
        data class PermanentLimit(
            @Json(name = "limitType")
            val limitType: String,
            @Json(name = "limitValue")
            val limitValue: Double
        )

        /**
         * JSON null is a valid value only for printedNameLine2, the second printed name line.
         */
        data class TechnicalDebitCard(
            @Json(name = "atmDepositAllowed")
            val atmDepositAllowed: Boolean,
            @Json(name = "atmWithdrawalAllowed")
            val atmWithdrawalAllowed: Boolean,
            @Json(name = "contactlessIndicator")
            val contactlessIndicator: Boolean,
            @Json(name = "employeeCardName")
            val employeeCardName: String,
            @Json(name = "plasticCardUsageId")
            val plasticCardUsageId: Int,
            @Json(name = "posAllowed")
            val posAllowed: Boolean,
            @Json(name = "printedIban")
            val printedIban: String,
            @Json(name = "printedNameLine1")
            val printedNameLine1: String,
            @Json(name = "printedNameLine2")
            val printedNameLine2: String?
        )

        /**
         * limitValue is an Int, so Moshi's reader rejects a fractional value such as 250.5 for a
         * temporary limit; the id is a Long.
         */
        data class TemporaryLimit(
            @Json(name = "endDate")
            val endDate: String,
            @Json(name = "limitType")
            val limitType: String,
            @Json(name = "limitValue")
            val limitValue: Int,
            @Json(name = "startDate")
            val startDate: String,
            @Json(name = "temporaryLimitId")
            val temporaryLimitId: Long
        )
    }

    /**
     * Uses the same string start and end dates as TemporaryLimit, but its id is an Int.
     */
    data class TemporaryGeoProfile(
        @Json(name = "endDate")
        val endDate: String,
        @Json(name = "geoProfile")
        val geoProfile: String,
        @Json(name = "startDate")
        val startDate: String,
        @Json(name = "temporaryGeoProfileId")
        val temporaryGeoProfileId: Int
    )
}
