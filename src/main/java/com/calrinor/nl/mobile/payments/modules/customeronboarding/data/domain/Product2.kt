/*
 * Holds a product's id and name and writes both strings to a Parcel in that order, and
 * ProductCreator reads them back the same way. Offer writes these records inline inside its own
 * parcel data.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class Product2 (
    var productId: String? = null,
    var productName: String? = null
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.productId)
        parcel.writeString(this.productName)

    }
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Product2> = ProductCreator()
    }

    class ProductCreator: Parcelable.Creator<Product2> {
        override fun createFromParcel(parcel: Parcel): Product2 {
            return readFromParcel(parcel)
        }
        override fun newArray(size: Int): Array<Product2?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads productId before productName to mirror writeToParcel.
         */
        fun readFromParcel(parcel: Parcel) : Product2 {
            return Product2(
                productId = parcel.readString(),
                productName = parcel.readString()
            )
        }

    }
}
