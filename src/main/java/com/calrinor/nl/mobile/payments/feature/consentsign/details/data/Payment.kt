/*
 * Describes one payment between an initiating party and a counterparty, parsed by Moshi and
 * parcelled as six nullable strings. The Parcel stores values by position, so writeToParcel and
 * readPayment must agree on field order. The amount is carried as a string and is never parsed
 * here.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Payment(
    @Json(name = "initiatingpartyAccountNumber") @field:Json(name = "initiatingpartyAccountNumber") val initiatingPartyAccountNumber: String?,
    @Json(name = "counterpartyAccountNumber") val counterpartyAccountNumber: String?,
    @Json(name = "counterpartyName") val counterpartyName: String?,
    @Json(name = "amount") val amount: String?,
    @Json(name = "currency") val currency: String?,
    @Json(name = "remittanceInfo") val remittanceInfo: String?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = PaymentCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No presence flags are needed, because writeString records null itself and readString returns
     * it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(initiatingPartyAccountNumber)
        parcel.writeString(counterpartyAccountNumber)
        parcel.writeString(counterpartyName)
        parcel.writeString(amount)
        parcel.writeString(currency)
        parcel.writeString(remittanceInfo)
    }

    class PaymentCreator : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            return readPayment(parcel)
        }

        override fun newArray(size: Int): Array<Payment?> {
            return newPaymentArray(size)
        }

        /**
         * Kotlin evaluates named arguments in the order they appear at the call site, so this
         * argument order is the read order and must match writeToParcel.
         */
        fun readPayment(parcel: Parcel): Payment {
            return Payment(
                initiatingPartyAccountNumber = parcel.readString(),
                counterpartyAccountNumber = parcel.readString(),
                counterpartyName = parcel.readString(),
                amount = parcel.readString(),
                currency = parcel.readString(),
                remittanceInfo = parcel.readString()
            )
        }

        /**
         * Backs newArray with an array of the given size in which every slot is null.
         */
        fun newPaymentArray(size: Int): Array<Payment?> {
            return arrayOfNulls(size)
        }
    }
}
