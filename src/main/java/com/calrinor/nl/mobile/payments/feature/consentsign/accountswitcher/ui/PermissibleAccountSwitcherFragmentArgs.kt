/*
 * Rebuilds the account switcher screen's two required arguments, a consent overview and the
 * current permissible account, from a navigation Bundle. fromBundle reads each key in turn and
 * first checks that the declared class can be stored in a Bundle. It then casts the stored value
 * and throws IllegalArgumentException for a missing key or a null value. A successful call
 * therefore always yields two non-null values.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.accountswitcher.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.ConsentOverview
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount
import java.io.Serializable

public data class PermissibleAccountSwitcherFragmentArgs(
  public val consentOverview: ConsentOverview,
  public val currentPermissibleAccount: PermissibleAccount,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PermissibleAccountSwitcherFragmentArgs {
      // The class loader is set before any read so that custom Parcelable values in the Bundle can
      // be unmarshalled with this module's classes.
      bundle.setClassLoader(PermissibleAccountSwitcherFragmentArgs::class.java.getClassLoader())
      val __consentOverview : ConsentOverview?
      if (bundle.containsKey("consentOverview")) {
        // The check runs on the declared class, not on the stored value. If ConsentOverview were
        // neither Parcelable nor Serializable, every call would throw
        // UnsupportedOperationException even with the key present.
        if (Parcelable::class.java.isAssignableFrom(ConsentOverview::class.java) ||
            Serializable::class.java.isAssignableFrom(ConsentOverview::class.java)) {
          // A stored value of some other type fails this cast with ClassCastException instead of
          // the argument errors below.
          __consentOverview = bundle.get("consentOverview") as ConsentOverview?
        } else {
          throw UnsupportedOperationException(ConsentOverview::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__consentOverview == null) {
          throw IllegalArgumentException("Argument \"consentOverview\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"consentOverview\" is missing and does not have an android:defaultValue")
      }
      // The same steps repeat for the second key, and they run only after consentOverview has
      // passed.
      val __currentPermissibleAccount : PermissibleAccount?
      if (bundle.containsKey("currentPermissibleAccount")) {
        if (Parcelable::class.java.isAssignableFrom(PermissibleAccount::class.java) ||
            Serializable::class.java.isAssignableFrom(PermissibleAccount::class.java)) {
          __currentPermissibleAccount = bundle.get("currentPermissibleAccount") as
              PermissibleAccount?
        } else {
          throw UnsupportedOperationException(PermissibleAccount::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__currentPermissibleAccount == null) {
          throw IllegalArgumentException("Argument \"currentPermissibleAccount\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentPermissibleAccount\" is missing and does not have an android:defaultValue")
      }
      // This line is reached only when both keys were present and non-null, so both values can be
      // passed as non-null types.
      return PermissibleAccountSwitcherFragmentArgs(__consentOverview, __currentPermissibleAccount)
    }
  }
}
