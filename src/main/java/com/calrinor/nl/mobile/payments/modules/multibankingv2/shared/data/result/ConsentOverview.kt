package com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * Contains the details about the Consent Overview
 * @property consent the details about the Consent Object
 * @property permissibleAccounts the list of permissible accounts
 */
@Parcelize
data class ConsentOverview(
    @Json(name = "signingAdapterId") val signingAdapterId: String,
    @Json(name = "consent") val consent: Consent,
    @Json(name = "permissibleAccounts") val permissibleAccounts: List<PermissibleAccount>
) : Parcelable
