/*
 * Carries one digital shop category as an immutable value and flattens it into an Android Parcel
 * so it can travel in an Intent or Bundle. writeToParcel writes the eight fields in constructor
 * order, and ParcelCreator reads them back in exactly that order, so both sides must change
 * together.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.categories

import android.os.Parcel
import android.os.Parcelable

@SuppressWarnings("LongParameterList")
data class DigitalShopCategoryItemData(
    val productsId: String,
    val title: String,
    val description: String,
    val iconUrl: String,
    val hasNewProducts: Boolean,
    val analyticsKey: String,
    val isCreditWarningShown: Boolean,
    val isProductCategoryShown: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(productsId)
            writeString(title)
            writeString(description)
            writeString(iconUrl)
            // Booleans go in as 1 or 0 ints, and the creator reads any non-zero int back as true.
            writeInt(if (hasNewProducts) 1 else 0)
            writeString(analyticsKey)
            writeInt(if (isCreditWarningShown) 1 else 0)
            writeInt(if (isProductCategoryShown) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DigitalShopCategoryItemData> = ParcelCreator()
    }

    @SuppressWarnings("MagicNumber")
    class ParcelCreator : Parcelable.Creator<DigitalShopCategoryItemData> {

        override fun createFromParcel(parcel: Parcel): DigitalShopCategoryItemData {
            with(parcel) {
                // requireNotNull throws IllegalArgumentException if a string slot holds null,
                // which writeToParcel never writes for these non-null fields.
                return DigitalShopCategoryItemData(
                    requireNotNull(readString()),
                    requireNotNull(readString()),
                    requireNotNull(readString()),
                    requireNotNull(readString()),
                    readInt() != 0,
                    requireNotNull(readString()),
                    readInt() != 0,
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<DigitalShopCategoryItemData>(size)
    }
}
