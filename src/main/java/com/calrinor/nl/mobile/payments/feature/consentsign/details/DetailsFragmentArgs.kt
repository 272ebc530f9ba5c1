/*
 * Holds the two string ids that the consent details screen opens with. fromBundle builds them from
 * a bundle and rejects any missing or null value.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Parses the navigation arguments of the consent details destination.
 */
data class DetailsFragmentArgs(
    val consentId: String,
    val consentSeqId: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.setClassLoader(DetailsFragmentArgs::class.java.classLoader)
            val __consentId : String?
            if (bundle.containsKey("consentId")) {
                __consentId = bundle.getString("consentId")
                if (__consentId == null) {
                    throw IllegalArgumentException("Argument \"consentId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"consentId\" is missing and does not have an android:defaultValue")
            }
            val __consentSeqId : String?
            if (bundle.containsKey("consentSeqId")) {
                // The sequence id stays a string here; ConsentOverviewLookup parses it into a
                // number later.
                __consentSeqId = bundle.getString("consentSeqId")
                if (__consentSeqId == null) {
                    throw IllegalArgumentException("Argument \"consentSeqId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"consentSeqId\" is missing and does not have an android:defaultValue")
            }
            // Both ids have passed the null checks, so the non-null constructor accepts them.
            return DetailsFragmentArgs(__consentId, __consentSeqId)
        }
    }
}
