/*
 * Pairs a mutation string with an isPossible flag; as a non-data class, instances compare by
 * reference.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api

import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

class  MutationPossibilityObject (
        @Json(name = "isPossible") val isPossible : Boolean,
        @Json(name = "mutation") val mutation : String
): ValidatedObjectKt()
