/*
 * Holds a token's status and three optional epoch-style Long dates, read from JSON and sent as a
 * Parcelable. The status goes into the parcel as its enum constant name. Each optional date is
 * written as an int presence flag followed by the long only when present. The creator reads the
 * same sequence, so the writer and the reader must keep the same field order.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PaymentTokenProductDetails(
    @Json(name = "status")
    val status: PaymentTokenStatus,

    @Json(name = "expirationDate")
    val expirationDate: Long? = null,

    @Json(name = "creationDate")
    val creationDate: Long? = null,

    @Json(name = "mutationDate")
    val mutationDate: Long? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This writes the constant name rather than value. createFromParcel looks it up with
        // valueOf, which throws IllegalArgumentException for a name with no matching constant.
        parcel.writeString(status.name)
        // Example: expirationDate 1000, creationDate null and mutationDate null write 1, 1000L, 0,
        // 0. Reading takes each flag first and reads a long only after a nonzero flag.
        expirationDate?.let {
            parcel.writeInt(1)
            parcel.writeLong(expirationDate)
        } ?: parcel.writeInt(0)
        creationDate?.let {
            parcel.writeInt(1)
            parcel.writeLong(creationDate)
        } ?: parcel.writeInt(0)
        mutationDate?.let {
            parcel.writeInt(1)
            parcel.writeLong(mutationDate)
        } ?: parcel.writeInt(0)
    }

    class PaymentTokenProductDetailsCreator : Parcelable.Creator<PaymentTokenProductDetails> {

        override fun createFromParcel(parcel: Parcel) =
                PaymentTokenProductDetails(
                        status = PaymentTokenStatus.valueOf(parcel.readString()!!),
                        expirationDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                        creationDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                        mutationDate = if (parcel.readInt() == 0) null else parcel.readLong()
                )

        override fun newArray(size: Int) = arrayOfNulls<PaymentTokenProductDetails>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentTokenProductDetails> = PaymentTokenProductDetailsCreator()
    }
}
