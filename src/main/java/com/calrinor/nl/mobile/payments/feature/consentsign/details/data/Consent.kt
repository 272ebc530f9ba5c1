/*
 * Holds one consent as parsed by Moshi and carries it across Android Parcels through a
 * hand-written pair, writeToParcel and ConsentCreator.readConsent. A Parcel stores values by
 * position and keeps no field names, so the reader must consume values in exactly the order the
 * writer emits them. Strings are written directly. The nullable Ints, the nested PaymentDetails
 * and the ScopeDetails list each get a leading 1/0 presence flag. The three is-flags classify the
 * consent by its type string.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Consent(
    @Json(name = "id") val id: String?,
    @Json(name = "consentSequenceId") val consentSequenceId: Int?,
    @Json(name = "userIdentifier") val userIdentifier: String?,
    @Json(name = "clientName") val clientName: String?,
    @Json(name = "duration") val duration: Int?,
    @Json(name = "accountNumber") val accountNumber: String?,
    @Json(name = "currency") val currency: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "contractType") val contractType: String?,
    @Json(name = "paymentDetails") val paymentDetails: PaymentDetails?,
    @Json(name = "scopeDetails") val scopeDetails: List<ScopeDetails>?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Consent> = ConsentCreator()
    }

    /**
     * These are exact, case-sensitive matches on type, so a null type or a value such as "caf"
     * makes all three false.
     */
    val isCaf get(): Boolean = type == "CAF"
    val isAis get(): Boolean = type == "AIS"
    val isSepa get(): Boolean = type == "SEPA"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // writeInt has no null form, so a flag comes first: consentSequenceId 7 writes 1 then 7,
        // and null writes only 0.
        if (consentSequenceId != null) {
            parcel.writeInt(1)
            parcel.writeInt(consentSequenceId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(userIdentifier)
        parcel.writeString(clientName)
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(accountNumber)
        parcel.writeString(currency)
        parcel.writeString(type)
        parcel.writeString(contractType)
        // The nested object is written inline after its flag, and it gets 0 rather than the
        // incoming flags.
        if (paymentDetails != null) {
            parcel.writeInt(1)
            paymentDetails.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The layout is flag, then size, then the elements, so an empty list writes 1 then 0 and
        // reads back as an empty list, not null.
        if (scopeDetails != null) {
            parcel.writeInt(1)
            parcel.writeInt(scopeDetails.size)
            for (scope in scopeDetails) {
                scope.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Android calls this Creator through CREATOR, and both overrides only delegate to the helper
     * functions below.
     */
    class ConsentCreator : Parcelable.Creator<Consent> {
        override fun createFromParcel(parcel: Parcel): Consent {
            return readConsent(parcel)
        }

        override fun newArray(size: Int): Array<Consent?> {
            return newConsentArray(size)
        }

        /**
         * Reads values in the same sequence that writeToParcel writes them, so reordering either
         * side shifts every later read onto the wrong field.
         */
        fun readConsent(parcel: Parcel): Consent {
            var id: String?
            var consentSequenceId: Int? = null
            var userIdentifier: String?
            var clientName: String?
            var duration: Int? = null
            var accountNumber: String?
            var currency: String?
            var type: String?
            var contractType: String?
            var paymentDetails: PaymentDetails? = null
            var scopeDetails: ArrayList<ScopeDetails>? = null

            id = parcel.readString()

            // Any non-zero flag counts as present, and 0 leaves the null default in place.
            if (parcel.readInt() != 0) {
                consentSequenceId = parcel.readInt()
            }
            userIdentifier = parcel.readString()
            clientName = parcel.readString()

            if (parcel.readInt() != 0) {
                duration = parcel.readInt()
            }
            accountNumber = parcel.readString()
            currency = parcel.readString()
            type = parcel.readString()
            contractType = parcel.readString()

            // PaymentDetails.CREATOR must consume exactly what PaymentDetails.writeToParcel wrote,
            // or the ScopeDetails flag that follows is read from the wrong position.
            if (parcel.readInt() != 0) {
                paymentDetails = PaymentDetails.CREATOR.createFromParcel(parcel)
            }

            if (parcel.readInt() != 0) {
                val listSize = parcel.readInt()
                // The size sets both the ArrayList capacity and, through the descending range, the
                // loop count: listSize 3 runs i=3,2,1, and 0 runs no iteration.
                scopeDetails = ArrayList(listSize)
                for (i in listSize downTo 1) {
                    scopeDetails.add(ScopeDetails.CREATOR.createFromParcel(parcel))
                }
            }
            return Consent(
                id = id,
                consentSequenceId = consentSequenceId,
                userIdentifier = userIdentifier,
                clientName = clientName,
                duration = duration,
                accountNumber = accountNumber,
                currency = currency,
                type = type,
                contractType = contractType,
                paymentDetails = paymentDetails,
                scopeDetails = scopeDetails
            )
        }

        /**
         * Backs newArray with an array of the given size in which every slot is null.
         */
        fun newConsentArray(size: Int): Array<Consent?> {
            return arrayOfNulls(size)
        }
    }
}
