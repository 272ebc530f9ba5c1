/*
 * Holds one payment token record, mapped from JSON by Moshi field names, and lets it pass between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order and hands
 * the nested device, product-details and involved-party objects to their own writers.
 * PaymentTokenCreator reads the fields back in exactly that order, so any field added, removed or
 * reordered must change in both methods together.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

data class PaymentToken(
    @Json(name = "tokenId")
    val tokenId: String,

    @Json(name = "tokenAlias")
    val tokenAlias: String?,

    @Json(name = "tokenDevice")
    val tokenDevice: TokenDevice,

    @Json(name = "productDetails")
    val productDetails: PaymentTokenProductDetails,

    @Json(name = "tokenUniqueReference")
    val tokenUniqueReference: String? = null,

    @Json(name = "panUniqueReference")
    val panUniqueReference: String? = null,

    @Json(name = "involvedParty")
    val involvedParty: InvolvedParty? = null,

    @Json(name = "dpan")
    val dpan: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tokenId)
        parcel.writeString(tokenAlias)
        // tokenDevice and productDetails are non-null, so they get no presence marker; each nested
        // reader must consume exactly what its writer produced, or every later field is misread.
        tokenDevice.writeToParcel(parcel, 0)
        productDetails.writeToParcel(parcel, 0)
        parcel.writeString(tokenUniqueReference)
        parcel.writeString(panUniqueReference)
        // The optional involvedParty is preceded by an int flag: 1 then the object, or only 0. For
        // example, a null involvedParty writes 0 and dpan's string follows at once, matching the
        // readInt check in createFromParcel.
        involvedParty?.let {
            parcel.writeInt(1)
            involvedParty.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(dpan)
    }

    class PaymentTokenCreator : Parcelable.Creator<PaymentToken> {

        override fun createFromParcel(parcel: Parcel) =
                PaymentToken(
                        tokenId = parcel.readString()!!,
                        tokenAlias = parcel.readString(),
                        tokenDevice = parcelableCreator<TokenDevice>().createFromParcel(parcel),
                        productDetails = PaymentTokenProductDetails.CREATOR.createFromParcel(parcel),
                        tokenUniqueReference = parcel.readString(),
                        panUniqueReference = parcel.readString(),
                        involvedParty = if (parcel.readInt() == 0) null else parcelableCreator<InvolvedParty>().createFromParcel(parcel),
                        dpan = parcel.readString()
                )

        override fun newArray(size: Int) = arrayOfNulls<PaymentToken>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentToken> = PaymentTokenCreator()
    }
}
