/*
 * Carries a cosigner's salutation and user name, and parcels them as two nullable strings.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable

/**
 * [CosignerObject] data class represents an Cosigner Details.
 *
 */
public data class CosignerObject constructor(var salutation:String? = null,
                                              var userName:String? = null) : Parcelable  {
    /**
     * [CosignerObjectCreator] creates [CosignerObject] instances from a parcel.
     */
    public class CosignerObjectCreator : Parcelable.Creator<CosignerObject> {
        override fun createFromParcel(parcel: Parcel): CosignerObject {
            // Reads salutation and then userName, the order writeToParcel uses. Swapping the order
            // on either side would swap the two fields after a round trip.
            return CosignerObject(parcel.readString(),parcel.readString())
        }
        override fun newArray(size: Int): Array<CosignerObject?> {
            return Array(size) { _ -> null }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(salutation)
        parcel.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CosignerObject> = CosignerObjectCreator()
    }
}
