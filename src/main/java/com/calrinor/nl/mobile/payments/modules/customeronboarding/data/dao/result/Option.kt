/*
 * Holds one answer option that Moshi reads from JSON and Android passes as a Parcelable.
 * writeToParcel and OptionCreator write and read its three strings in one fixed order.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Option(
    @Json(name = "answerId") val answerId: String,
    @Json(name = "action") val action: String?,
    @Json(name = "nextQuestionId") val nextQuestionId: String?,
) : Parcelable {

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the reads in createFromParcel, since parcels are read by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answerId)
        parcel.writeString(action)
        parcel.writeString(nextQuestionId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = OptionCreator()
    }

    class OptionCreator : Parcelable.Creator<Option> {
        /**
         * The !! on answerId holds because writeToParcel always writes that non-null value first.
         */
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
