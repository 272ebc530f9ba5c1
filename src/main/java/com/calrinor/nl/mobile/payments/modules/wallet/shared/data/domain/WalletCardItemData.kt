/*
 * Holds one wallet card with its token ids and can be sent through a Parcel. The view model treats
 * an empty tokens list as an untokenized card.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain

import android.os.Parcel
import android.os.Parcelable

@Suppress("DataClassShouldBeImmutable")
data class WalletCardItemData(
    /**
     * The card holder's name
     */
    var cardHolderName: String = "",
    /**
     * The card holder's IBAN.
     */
    val cardHolderIban: String = "",
    /**
     * The card number.
     */
    val cardNumber: String = "",
    /**
     * The PAN of the card.
     */
    val pan: String = "",
    /**
     * A list of tokens digitization ID
     */
    var tokens: MutableList<String> = mutableListOf(),
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; a null string or list throws a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardHolderName)
        parcel.writeString(cardHolderIban)
        parcel.writeString(cardNumber)
        parcel.writeString(pan)
        // Written last, so the parcel constructor must read it last with createStringArrayList.
        parcel.writeStringList(tokens)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletCardItemData>
    {
        override fun createFromParcel(parcel: Parcel): WalletCardItemData {
            return WalletCardItemData(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable arrays expect.
         */
        override fun newArray(size: Int): Array<WalletCardItemData?> {
            return arrayOfNulls(size)
        }
    }

}
