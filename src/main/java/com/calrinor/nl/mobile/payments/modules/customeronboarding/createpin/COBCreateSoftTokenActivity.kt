/*
 * Hosts the PIN-creation fragment in a fragment activity. It slides in from the right when the
 * fragment is created and slides out to the right on finish. Callers build the launch intent with
 * createIntent.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.extensions.doNothing
import util.timer.TimerControl

class COBCreateSoftTokenActivity : SimpleSupportFragmentActivity() {
    /**
     * Returning null opts this screen out of interaction-timeout tracking, and onTimerExpired does
     * nothing.
     */
    override fun getInteractionTimeoutManager(): TimerControl? = null

    override fun onTimerExpired() {
        doNothing()
    }

    override fun getFragment(bundle: Bundle): Fragment {
        overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        return CreatePinFragment.newInstance(bundle)
    }

    override fun finish() {
        super.finish()
        // The exit transition is set after super.finish() so that it applies to this closing
        // activity.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    companion object {

        fun createIntent(context: Context, bundle: Bundle?): Intent {
            return Intent(context, COBCreateSoftTokenActivity::class.java).apply {
                // A null bundle leaves the "extra_bundle" extra unset.
                bundle?.let { bundle -> putExtra("extra_bundle", bundle) }
            }
        }

    }
}
