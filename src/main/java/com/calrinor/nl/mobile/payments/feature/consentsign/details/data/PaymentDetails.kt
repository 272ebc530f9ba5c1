/*
 * Holds one payment's details, decoded by Moshi from JSON keys of the same names, and lets the
 * object pass between Android components as a Parcelable. writeToParcel writes the seventeen
 * strings in declaration order, then each nested object behind a presence flag. readPaymentDetails
 * reads them back in exactly that order, so both sides must change together whenever a field is
 * added, removed or reordered. Nested objects are handled by their own writeToParcel and CREATOR,
 * which continue from the same parcel position.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details.data

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class PaymentDetails(

    @Json(name = "transactionId")
    val transactionId: String?,
    @Json(name = "currency")
    val currency: String?,
    @Json(name = "amount")
    val amount: String?,
    @Json(name = "remittanceInfo")
    val remittanceInfo: String?,
    @Json(name = "counterpartyAccountNumber")
    val counterpartyAccountNumber: String?,
    @Json(name = "counterpartyName")
    val counterpartyName: String?,
    @Json(name = "format")
    val format: String?,
    @Json(name = "paymentJson")
    val paymentJson: String?,
    @Json(name = "startDate")
    val startDate: String?,
    @Json(name = "endDate")
    val endDate: String?,
    @Json(name = "frequency")
    val frequency: String?,
    @Json(name = "dayOfExecution")
    val dayOfExecution: String?,
    @Json(name = "requestedExecutionDate")
    val requestedExecutionDate: String?,
    @Json(name = "bankIdentifier")
    val bankIdentifier: String?,
    @Json(name = "chargesBearer")
    val chargesBearer: String?,
    @Json(name = "accountNumberType")
    val accountNumberType: String?,
    @Json(name = "bankIdentifierType")
    val bankIdentifierType: String?,
    @Json(name = "structuredRemittanceInfo")
    val structuredRemittanceInfo: StructuredRemittanceInfo?,
    @Json(name = "payment")
    val payment: Payment?
) : Parcelable {
    /**
     * Returning 0 declares no special contents, such as file descriptors, for the framework to
     * handle.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so the nullable strings need no flag; on read, each one is
        // identified only by its position.
        dest.writeString(transactionId)
        dest.writeString(currency)
        dest.writeString(amount)
        dest.writeString(remittanceInfo)
        dest.writeString(counterpartyAccountNumber)
        dest.writeString(counterpartyName)
        dest.writeString(format)
        dest.writeString(paymentJson)
        dest.writeString(startDate)
        dest.writeString(endDate)
        dest.writeString(frequency)
        dest.writeString(dayOfExecution)
        dest.writeString(requestedExecutionDate)
        dest.writeString(bankIdentifier)
        dest.writeString(chargesBearer)
        dest.writeString(accountNumberType)
        dest.writeString(bankIdentifierType)
        // A 1 or 0 int comes before the nested object so the reader knows whether its bytes
        // follow; for example, a null value writes only 0, and the next int is then the payment
        // flag.
        if (structuredRemittanceInfo != null) {
            dest.writeInt(1)
            structuredRemittanceInfo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (payment != null) {
            dest.writeInt(1)
            payment.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Android framework
     * looks up to rebuild this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PaymentDetails> {
        override fun createFromParcel(parcel: Parcel): PaymentDetails {
            return readPaymentDetails(parcel)
        }

        private fun readPaymentDetails(parcel: Parcel): PaymentDetails {
            // Arguments are read positionally in writeToParcel's order; a single mismatch would
            // shift every later value into the wrong field.
            return PaymentDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // This is consumed only when the flag just read is non-zero, which mirrors the
                    // write side.
                    StructuredRemittanceInfo.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    Payment.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        /**
         * Returns an all-null array for the framework to fill when it unparcels arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<PaymentDetails?> {
            return arrayOfNulls(size)
        }

    }
}
