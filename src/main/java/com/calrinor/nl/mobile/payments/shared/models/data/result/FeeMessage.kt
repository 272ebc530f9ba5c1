package com.calrinor.nl.mobile.payments.shared.models.data.result

import android.os.Parcel
import android.os.Parcelable
import com.eldevex.icelibs.validation.data.ValidatedObjectKt
/**
 * Data class for a fee message.
 */
data class FeeMessage(
    var chargeId: String? = null,
    var label: String? = null
) : ValidatedObjectKt(), Parcelable {

    /**
     * Fields are read in the same order writeToParcel writes them, so both must change together.
     */
    constructor(`in`: Parcel) : this(
            `in`.readString(),
            `in`.readString())

    /**
     * Keep this write order matched with the Parcel constructor, or fields come back swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chargeId)
        dest.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeeMessage> {

        override fun createFromParcel(parcel: Parcel): FeeMessage {
            return FeeMessage(parcel)
        }

        override fun newArray(size: Int): Array<FeeMessage?> {
            return arrayOfNulls(size)
        }
    }
}
