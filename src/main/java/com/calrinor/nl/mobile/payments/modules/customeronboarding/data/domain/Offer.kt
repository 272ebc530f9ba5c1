/*
 * Carries an offer's id, its name and an optional array of Product2 items through a Parcel. Each
 * product's fields are written inline after the offer's own fields, and OfferCreator rebuilds them
 * through Product2.CREATOR in the same order.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class Offer (
    var offerId: String? = null,
    var offerName: String? = null,
    var products: Array<Product2>? = null
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.offerId)
        parcel.writeString(this.offerName)
        val list = this.products
        // A presence flag comes before the count so that null stays distinct from empty: null
        // writes only 0, while two products write 1, 2, then both products' strings.
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list)
                item.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = OfferCreator()
    }

    class OfferCreator: Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer {
            return readFromParcel(parcel)
        }
        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }

        fun readFromParcel(parcel: Parcel) : Offer {
            return Offer(
                offerId = parcel.readString(),
                offerName = parcel.readString(),
                products = if (parcel.readInt() != 0)
                    Array(parcel.readInt()) { Product2.CREATOR.createFromParcel(parcel) }
                else null,
            )
        }
    }
}
