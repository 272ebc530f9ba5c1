/*
 * Tells which address screen applies, and makes each case Parcelable. DefaultScreenType writes one
 * int marker. SelectedBcAddress writes only its Long debit card number. Each subtype has its own
 * CREATOR, and the parcel holds no type tag, so it must be read back with the matching CREATOR.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import android.os.Parcel
import android.os.Parcelable

sealed class ScreenType : Parcelable {

    object DefaultScreenType : ScreenType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes 1 so createFromParcel below reads a nonzero value and returns the singleton;
            // a 0 in that slot would yield null.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DefaultScreenType> =
            object : Parcelable.Creator<DefaultScreenType> {
                override fun createFromParcel(parcel: Parcel): DefaultScreenType? =
                    if (parcel.readInt() != 0) DefaultScreenType else null

                override fun newArray(size: Int): Array<DefaultScreenType?> = arrayOfNulls(size)
            }

    }

    data class SelectedBcAddress(val debitCardBcNumber: Long) : ScreenType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectedBcAddress> =
                object : Parcelable.Creator<SelectedBcAddress> {
                    override fun createFromParcel(parcel: Parcel): SelectedBcAddress? =
                        SelectedBcAddress(parcel.readLong())

                    override fun newArray(size: Int): Array<SelectedBcAddress?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(debitCardBcNumber)
        }

        override fun toString(): String =
            "SelectedBcAddressOverview(debitCardBcNumber=$debitCardBcNumber)"
    }
}
