/*
 * Wraps a debit card with its reissue state as a Parcelable. The card uses the platform's
 * writeParcelable/readParcelable pair, and the state travels as its enum name.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

import android.os.Parcel
import android.os.Parcelable

import com.calrinor.nl.mobile.payments.shared.models.DebitCard

data class DebitCardOverviewItem(
    val debitCard: DebitCard,
    val reissueState: DebitCardReissueState,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeParcelable also records the card's class name. readParcelable uses it with this
            // class's loader to rebuild the card. Unlike the other fields in this package, the
            // incoming flags are passed on here.
            writeParcelable(debitCard, flags)
            writeString(reissueState.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<DebitCardOverviewItem> {
        override fun createFromParcel(parcel: Parcel): DebitCardOverviewItem {
            return DebitCardOverviewItem(
                debitCard = parcel.readParcelable(DebitCardOverviewItem::class.java.classLoader)!!,
                reissueState = DebitCardReissueState.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DebitCardOverviewItem?> {
            return arrayOfNulls(size)
        }
    }
}
