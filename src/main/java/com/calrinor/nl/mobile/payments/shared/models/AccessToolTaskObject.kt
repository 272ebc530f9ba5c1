/*
 * Holds an access tool's id, account number, card number and default flag, and writes them to an
 * Android Parcel by hand. writeToParcel and createFromParcel must use the same order: three
 * nullable strings, then the flag as an int.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable

/**
 * [AccessToolTaskObject] class represents an AccessToolTaskObject Details.
 *
 */
public data class AccessToolTaskObject constructor(var toolId: String? = null,
                                                    var accountNumber: String? = null,
                                                    var cardNumber: String? = null,
                                                    var indicationDefault: Boolean = false) : Parcelable {

    /**
     * [AccessToolTaskObjectCreator] creates [AccessToolTaskObject] instances from a parcel.
     */
    public class AccessToolTaskObjectCreator : Parcelable.Creator<AccessToolTaskObject> {
        override fun createFromParcel(parcel: Parcel): AccessToolTaskObject {
            // Reads fields in the order writeToParcel wrote them. Any nonzero int becomes true, so
            // the 1 written for true reads back as true.
            return AccessToolTaskObject(parcel.readString(),parcel.readString(),parcel.readString(),parcel.readInt() != 0)
        }
        override fun newArray(size: Int): Array<AccessToolTaskObject?> {
            return Array(size) { _ -> null }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(toolId)
        parcel.writeString(accountNumber)
        parcel.writeString(cardNumber)
        // Parcel has no boolean slot here, so the flag is written as 1 or 0.
        parcel.writeInt(if (indicationDefault) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccessToolTaskObject> = AccessToolTaskObjectCreator()
    }
}
