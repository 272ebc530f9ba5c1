/*
 * Pairs a consent with the accounts permitted for it and parcels both by hand. writeToParcel
 * writes the Consent first and then a counted list of accounts, and readConsentOverview reads them
 * back in that same order. Neither field is nullable, so no presence flags are written.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ConsentOverview(
    @Json(name = "consent") val consent: Consent,
    @Json(name = "permissibleAccounts") val permissibleAccounts: List<PermissibleAccount>
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsentOverview> = ConsentOverviewCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Consent goes in without a presence flag because the property is non-null, and the
        // reader calls Consent.CREATOR directly to match.
        consent.writeToParcel(parcel, 0)
        parcel.writeInt(permissibleAccounts.size)
        for (permissibleAccount in permissibleAccounts) {
            permissibleAccount.writeToParcel(parcel, 0)
        }
    }

    class ConsentOverviewCreator : Parcelable.Creator<ConsentOverview> {
        override fun createFromParcel(parcel: Parcel): ConsentOverview {
            return readConsentOverview(parcel)
        }

        override fun newArray(size: Int): Array<ConsentOverview?> {
            return newConsentOverviewArray(size)
        }

        fun readConsentOverview(parcel: Parcel): ConsentOverview {
            val consent = Consent.CREATOR.createFromParcel(parcel)
            // The count read here drives the loop below: size 2 runs i=2,1 and reads two accounts,
            // and size 0 gives an empty list.
            val permissibleAccountsSize = parcel.readInt()
            val permissibleAccounts = ArrayList<PermissibleAccount>(permissibleAccountsSize)
            for (i in permissibleAccountsSize downTo 1) {
                permissibleAccounts.add(PermissibleAccount.CREATOR.createFromParcel(parcel))
            }
            return ConsentOverview(
                consent = consent,
                permissibleAccounts = permissibleAccounts
            )
        }

        fun newConsentOverviewArray(size: Int): Array<ConsentOverview?> {
            return arrayOfNulls(size)
        }
    }
}
