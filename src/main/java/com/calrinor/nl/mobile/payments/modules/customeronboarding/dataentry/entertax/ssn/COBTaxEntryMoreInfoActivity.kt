/*
 * Hosts TaxEntryMoreInfoFragment with the launch arguments. It slides up on open and down on
 * close, and returns no interaction timer control.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.timer.TimerControl

class COBTaxEntryMoreInfoActivity : SimpleSupportFragmentActivity() {

    override fun getFragment(args: Bundle): Fragment? {
        return TaxEntryMoreInfoFragment.newInstance(args).apply { arguments = args }.also {
            overridePendingTransition(R.anim.slide_in_up_fast, R.anim.fade_out_fast)
        }
    }

    /**
     * The exit animation is set after super.finish so it replaces the default close transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_down_fast)
    }

    /**
     * With no timer control returned and onTimerExpired left empty, this screen takes no action of
     * its own on timeout.
     */
    override fun getInteractionTimeoutManager(): TimerControl? {
        return null
    }

    override fun onTimerExpired() {
        // NO OP
    }

    companion object
}
