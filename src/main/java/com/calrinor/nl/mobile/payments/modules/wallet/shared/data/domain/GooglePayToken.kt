package com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Arrays

/**
 * Equality and hashing are written by hand because the generated ones compare the byte array by
 * reference. These compare its contents.
 */
data class GooglePayToken(
    /**
     * @property opaquePaymentCard
     * The opaque payment card data of the card.
     */
    @field:SerializedName("OpaquePaymentCard")
    var opaquePaymentCard: ByteArray,
    /**
     * @property network
     * The card network identifier.
     */
    val network: Int,
    /**
     * @property tokenServiceProvider
     * The token service provider of the card token.
     */
    val tokenServiceProvider: Int,
    /**
     * @property displayName
     * The name displayed for the card.
     */
    val displayName: String,
    /**
     * @property lastDigits
     * The last digits of the card number.
     */
    val lastDigits: String,
    /**
     * @property digitizationTokenId
     * The digitization token id.
     */
    val digitizationTokenId: String,
    /**
     * @property receiptId
     * The receipt id, if any.
     */
    val receiptId: String?
) : Parcelable {
    /**
     * Reads fields in the same order they are written. A null for any non-null field throws on !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.createByteArray()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    /**
     * Two tokens whose card bytes are equal but held in different arrays count as equal here.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GooglePayToken) {
            return false
        }
        return Arrays.equals(opaquePaymentCard, other.opaquePaymentCard) &&
            network == other.network &&
            tokenServiceProvider == other.tokenServiceProvider &&
            displayName == other.displayName &&
            lastDigits == other.lastDigits &&
            digitizationTokenId == other.digitizationTokenId &&
            receiptId == other.receiptId
    }

    /**
     * Hashes every field with multiplier 31, and a null receiptId adds 0. Reassigning
     * opaquePaymentCard or changing its bytes changes the hash, so leave a token alone while it is
     * in a hash set or used as a map key.
     */
    override fun hashCode(): Int {
        var result = Arrays.hashCode(opaquePaymentCard)
        result = result * 31 + network
        result = result * 31 + tokenServiceProvider
        result = result * 31 + displayName.hashCode()
        result = result * 31 + lastDigits.hashCode()
        result = result * 31 + digitizationTokenId.hashCode()
        return result * 31 + (receiptId?.hashCode() ?: 0)
    }

    /**
     * Field order must match the Parcel constructor exactly. receiptId is the only field that may
     * be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(opaquePaymentCard)
        parcel.writeInt(network)
        parcel.writeInt(tokenServiceProvider)
        parcel.writeString(displayName)
        parcel.writeString(lastDigits)
        parcel.writeString(digitizationTokenId)
        parcel.writeString(receiptId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GooglePayToken>
    {
        override fun createFromParcel(parcel: Parcel): GooglePayToken {
            return GooglePayToken(parcel)
        }

        override fun newArray(size: Int): Array<GooglePayToken?> {
            return arrayOfNulls(size)
        }
    }
}
