/*
 * Builds the navigation action that opens the consent detail, carrying the consent id and sequence
 * id as Bundle strings. The outer class cannot be instantiated, and callers get the action only
 * through the companion factory.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.authorization

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrinor.nl.mobile.payments.R

public class AuthorizationFragmentDirections private constructor() {
  private data class OpenDetail(
    public val consentId: String,
    public val consentSeqId: String,
  ) : NavDirections {
    /**
     * The NavController looks up this id in the navigation graph to find the action's destination.
     */
    public override fun getActionId(): Int = R.id.openDetail

    /**
     * A new Bundle is built on each call, and its keys must match the argument names the
     * destination reads.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("consentId", this.consentId)
        result.putString("consentSeqId", this.consentSeqId)
        return result
    }
  }

  public companion object {
    public fun actionOpenDetail(consentId: String, consentSeqId: String): NavDirections =
        OpenDetail(consentId, consentSeqId)
  }
}
