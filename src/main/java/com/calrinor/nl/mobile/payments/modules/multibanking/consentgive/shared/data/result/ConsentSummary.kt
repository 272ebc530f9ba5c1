/*
 * Pairs a consent with its signing adapter id and its list of permissible accounts, all decoded by
 * Moshi from the annotated keys. It is typed as an ApiResult and is Serializable.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json
import java.io.Serializable

data class ConsentSummary(
    @Json(name = "signingAdapterId")
    val signingAdapterId: String,
    @Json(name = "consent")
    val consent: Consent,
    @Json(name = "permissibleAccounts")
    val permissibleAccounts: List<PermissibleAccount>,
) : ApiResult, Serializable
