/*
 * Carries a message key and a message text for a validation result, and can be written to and read
 * from a Parcel.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Reason(
    @Json(name = "messageKey") val messageKey: String?,
    @Json(name = "messageText") val messageText: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the two nullable strings in field order, and ReasonCreator reads them back in that
     * same order. PhoneNumber embeds this output directly in its own parcel, so adding a field
     * here shifts everything PhoneNumber reads after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageKey)
        parcel.writeString(messageText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reason> = ReasonCreator()
    }

    class ReasonCreator : Parcelable.Creator<Reason> {
        override fun createFromParcel(parcel: Parcel): Reason {
            return Reason(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Reason>(size)
    }
}
