/*
 * Pairs a scope string with its description. Moshi parses it from JSON, and it is parcelled as two
 * strings in constructor order.
 */
package com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class ScopeDetail(
    @Json(name = "scope") val scope: String,
    @Json(name = "description") val description: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scope)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScopeDetail> = Creator()
    }

    class Creator : Parcelable.Creator<ScopeDetail> {
        override fun createFromParcel(parcel: Parcel): ScopeDetail {
            // Reads scope and then description, in the same order as writeToParcel. Both are
            // asserted non-null, so a parcel that holds a null string throws.
            return ScopeDetail(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ScopeDetail?> {
            return arrayOfNulls(size)
        }
    }
}
