/*
 * Maps a savings account in which every property is nullable and mutable, so any field may be null
 * or reassigned after parsing. interestRate and endDate stay strings, and as a non-data class,
 * instances compare by reference.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api

import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

class SavingsAccount (
        @Json(name = "accountNumber") var accountNumber : String?,
        @Json(name = "targetCapital") var targetCapital : AmountObject?,
        @Json(name = "savingsBalance") var savingsBalance : AmountObject?,
        @Json(name = "paymentAmount") var paymentAmount : AmountObject?,
        @Json(name = "interestRate") var interestRate : String?,
        @Json(name = "endDate") var endDate : String?
): ValidatedObjectKt()
