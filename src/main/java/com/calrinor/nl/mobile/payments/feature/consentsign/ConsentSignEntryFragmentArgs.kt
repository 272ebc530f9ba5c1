/*
 * Holds the two required string arguments of the entry fragment and rebuilds them from a Bundle.
 * It fails fast when either argument is absent or null.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * This class represents the required supported arguments of the [ConsentSignEntryFragment].
 */
data class ConsentSignEntryFragmentArgs(
    val consentId: String,
    val consentSeqId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConsentSignEntryFragmentArgs {
            // Setting the class loader lets the Bundle unparcel its contents with this class's
            // loader before any key is read.
            bundle.setClassLoader(ConsentSignEntryFragmentArgs::class.java.classLoader)
            // A missing key and a key mapped to null get different messages, but both throw
            // IllegalArgumentException.
            val consentId: String = if (bundle.containsKey("consentId")) {
                bundle.getString("consentId") ?: throw IllegalArgumentException("Argument \"consentId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"consentId\" is missing and does not have an android:defaultValue")
            }
            // Example: a bundle holding only consentId reads that value successfully, then throws
            // here.
            val consentSeqId: String = if (bundle.containsKey("consentSeqId")) {
                bundle.getString("consentSeqId") ?: throw IllegalArgumentException("Argument \"consentSeqId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"consentSeqId\" is missing and does not have an android:defaultValue")
            }
            return ConsentSignEntryFragmentArgs(
                consentId,
                consentSeqId
            )
        }
    }
}
