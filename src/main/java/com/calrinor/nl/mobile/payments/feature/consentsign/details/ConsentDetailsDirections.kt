/*
 * Builds the navigation action that opens the account switcher, carrying the consent overview and
 * the currently chosen account as bundle arguments. Callers can get it only through create,
 * because the action class is private. The navigation component then calls getActionId and
 * getArguments to route to the switcher and pack the data.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.ConsentOverview
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount
import java.io.Serializable

class ConsentDetailsDirections {
  private data class OpenAccountSwitcher(
    val consentOverview: ConsentOverview,
    val currentPermissibleAccount: PermissibleAccount,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.toAccountSwitcher

    @SuppressWarnings("CheckResult")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not on the instance, so every call takes the same
        // branch. When a type implements both interfaces, Parcelable wins.
        if (Parcelable::class.java.isAssignableFrom(ConsentOverview::class.java)) {
          // The key "consentOverview" must match the name the receiving screen reads.
          result.putParcelable("consentOverview", this.consentOverview as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConsentOverview::class.java)) {
          result.putSerializable("consentOverview", this.consentOverview as Serializable)
        } else {
          // Thrown from getArguments, so navigating with this action fails when ConsentOverview
          // has neither interface.
          throw UnsupportedOperationException("${ConsentOverview::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // The account follows the same rule under the key "currentPermissibleAccount". An
        // exception from either check means no bundle is returned.
        if (Parcelable::class.java.isAssignableFrom(PermissibleAccount::class.java)) {
          result.putParcelable("currentPermissibleAccount", this.currentPermissibleAccount as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PermissibleAccount::class.java)) {
          result.putSerializable("currentPermissibleAccount", this.currentPermissibleAccount as Serializable)
        } else {
          throw UnsupportedOperationException("${PermissibleAccount::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
  }

  companion object {
    fun create(consentOverview: ConsentOverview, currentPermissibleAccount: PermissibleAccount): NavDirections
        = OpenAccountSwitcher(consentOverview, currentPermissibleAccount)
  }
}
