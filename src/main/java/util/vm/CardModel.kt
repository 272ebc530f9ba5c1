/*
 * Bundles a DigitalDebitCard, an account number and optional token info as a hand-written
 * Parcelable. writeToParcel writes the card, the account string, an int flag and then the token
 * info if present. CREATOR reads them back in that exact order, so both sides must change
 * together.
 */
package util.vm

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.DigitalDebitCard
import com.google.android.gms.tapandpay.issuer.d
import kotlinx.parcelize.parcelableCreator

data class CardModel(
    val digitalDebitCard: DigitalDebitCard,
    val accountNumber: String,
    val tokenInfo: d? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardModel> {
            override fun createFromParcel(parcel: Parcel) = CardModel(
                parcelableCreator<DigitalDebitCard>().createFromParcel(parcel),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else d.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<CardModel?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        digitalDebitCard.writeToParcel(parcel, 0)
        parcel.writeString(accountNumber)
        // Presence flag precedes the optional token info
        if (tokenInfo != null) {
            parcel.writeInt(1)
            tokenInfo.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
    }

    override fun toString() =
        "GooglePayCardModel(digitalDebitCard=" + digitalDebitCard + ", accountNumber=" + accountNumber +
            ", tokenInfo=" + tokenInfo + ")"

}
