/*
 * Launches a signing-confirmation screen that hosts a SignConfirmationFragment, and reacts to the
 * activity's interaction timer expiring. getStartIntent packs the fragment arguments under
 * "extra_bundle" and may add a follow-up intent under EXTRA_TIMEOUT_INTENT. onTimerExpired later
 * reads that same key back from the activity's own intent. So the timeout behaviour only works if
 * the activity is started through getStartIntent.
 */
package com.calrinor.nl.mobile.payments.modules.signing.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningScreenConfig
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.signing3.SignConfirmationFragment
import util.timer.TimerControl
import org.koin.android.ext.android.get

class SigningConfirmationDesignActivity : SimpleSupportFragmentActivity() {

  companion object {
    private val EXTRA_TIMEOUT_INTENT: String = "EXTRA_TIMEOUT_INTENT"

    @JvmStatic
    fun getStartIntent(context: Context, entryData: SigningScreenConfig?): Intent {
      val intent = Intent(context, SigningConfirmationDesignActivity::class.java)
      intent.putExtra("extra_bundle", SignConfirmationFragment.createArguments(entryData))
      // The timeout extra is set only when entryData carries a secondaryIntent; createArguments still
      // receives entryData even when it is null.
      if(entryData != null) {
        if(entryData.secondaryIntent != null)
          intent.putExtra(EXTRA_TIMEOUT_INTENT, entryData.secondaryIntent)
      }
      return intent
    }

  }

  override fun getFragment(bundle: Bundle?): SignConfirmationFragment {
    return SignConfirmationFragment.newInstance(bundle)
  }

  override fun getInteractionTimeoutManager(): TimerControl {
    // The timer is resolved from Koin by the "application_timeout_manager" qualifier.
    return get<TimerControl>(org.koin.core.qualifier.named("application_timeout_manager"))
  }

  override fun onTimerExpired() {
    // With no timeout extra present, expiry does nothing here, and this method never finishes the
    // activity itself.
    var timeoutIntent = intent.getParcelableExtra<Intent>(EXTRA_TIMEOUT_INTENT)
    if(timeoutIntent != null)
      startActivity(timeoutIntent)
  }

}
