/*
 * Lists the token statuses. Moshi's @Json names map JSON strings onto the constants, and each
 * constant is parcelled by its name alone.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PaymentTokenStatus(@Json(name="value") val value: String) : Parcelable {

    @Json(name = "ACTIVE")
    ACTIVE("ACTIVE"),

    @Json(name = "AUTHORIZED")
    AUTHORIZED("AUTHORIZED"),

    @Json(name = "AWAITING_ACTIVATION")
    AWAITING_ACTIVATION("AWAITING_ACTIVATION"),

    @Json(name = "SUSPENDED")
    SUSPENDED("SUSPENDED");

    override fun describeContents() = 0

    /**
     * The creator resolves what this writes through valueOf. Renaming a constant breaks reading a
     * parcel that holds the old name, even if value stays the same.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class PaymentTokenStatusCreator : Parcelable.Creator<PaymentTokenStatus> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PaymentTokenStatus>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentTokenStatus> = PaymentTokenStatusCreator()
    }
}
