/*
 * Pairs an applicant's ContractData with a chosen Offer and writes both to a Parcel, each behind
 * its own presence flag. Either part may be null on its own. The reader checks each flag and hands
 * off to the matching CREATOR, so the applicant's data must be fully consumed before the offer's
 * flag is read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

import android.os.Parcel
import android.os.Parcelable

class ProductSelection(
    var applicant: ContractData? = null ,
    var offer: Offer? = null
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val contractData = this.applicant
        // Writes 1 followed by the nested object, or only 0 when it is null. A selection with an
        // offer but no applicant writes 0, 1, then the offer's fields.
        if (contractData != null) {
            parcel.writeInt(1)
            contractData.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        val offer = this.offer
        if (offer != null) {
            parcel.writeInt(1)
            offer.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {


        @JvmField
        val CREATOR: Parcelable.Creator<ProductSelection> = ProductSelectionCreator()
    }

    class ProductSelectionCreator: Parcelable.Creator<ProductSelection> {
        override fun createFromParcel(parcel: Parcel): ProductSelection {
            return readFromParcel(parcel)
        }
        override fun newArray(size: Int): Array<ProductSelection?> {
            return arrayOfNulls(size)
        }

        fun readFromParcel(parcel: Parcel) : ProductSelection {
            return ProductSelection(
                applicant = if (parcel.readInt() != 0)
                    ContractData.CREATOR.createFromParcel(parcel) else null,
                offer = if (parcel.readInt() != 0)
                    Offer.CREATOR.createFromParcel(parcel) else null
            )
        }
    }
}
