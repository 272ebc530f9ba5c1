/*
 * Parses the authorization screen's two required String arguments from a Bundle. fromBundle
 * returns only when consentId and consentSeqId are both present and non-null. Otherwise it throws
 * IllegalArgumentException naming the first key that failed.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.authorization

import android.os.Bundle
import androidx.navigation.NavArgs

public data class AuthorizationFragmentArgs(
  public val consentId: String,
  public val consentSeqId: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AuthorizationFragmentArgs {
      bundle.setClassLoader(AuthorizationFragmentArgs::class.java.getClassLoader())
      val __consentId : String?
      if (bundle.containsKey("consentId")) {
        // getString returns null both for an explicit null and for a value of another type, so
        // either case ends in the non-null error below.
        __consentId = bundle.getString("consentId")
        if (__consentId == null) {
          throw IllegalArgumentException("Argument \"consentId\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Checking stops at the first failure: if consentId is missing, consentSeqId is never
        // read.
        throw IllegalArgumentException("Required argument \"consentId\" is missing and does not have an android:defaultValue")
      }
      val __consentSeqId : String?
      if (bundle.containsKey("consentSeqId")) {
        __consentSeqId = bundle.getString("consentSeqId")
        if (__consentSeqId == null) {
          throw IllegalArgumentException("Argument \"consentSeqId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"consentSeqId\" is missing and does not have an android:defaultValue")
      }
      // Both locals are known non-null here because every other branch above throws.
      return AuthorizationFragmentArgs(__consentId, __consentSeqId)
    }
  }
}
