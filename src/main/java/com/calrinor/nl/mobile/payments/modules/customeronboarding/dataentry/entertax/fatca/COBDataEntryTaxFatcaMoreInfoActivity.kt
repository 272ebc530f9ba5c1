/*
 * Shows the FATCA more-info fragment with no interaction timeout, entering by sliding up over a
 * fade and leaving by sliding down.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.timer.TimerControl

internal class COBDataEntryTaxFatcaMoreInfoActivity : SimpleSupportFragmentActivity() {
    override fun getInteractionTimeoutManager(): TimerControl? = null

    companion object {}

    /**
     * Ignores the bundle and always builds a fresh fragment; the entry transition is also set
     * here.
     */
    override fun getFragment(bundle: Bundle?): Fragment {
        overridePendingTransition(R.anim.slide_in_up_fast, R.anim.fade_out_fast)
        return TaxFatcaMoreInfoFragment.newInstance()
    }

    override fun finish() {
        super.finish()
        // Zero means no enter animation for the screen returned to.
        overridePendingTransition(0, R.anim.slide_out_down_fast)
    }

    // No interaction timeout on this screen
    override fun onTimerExpired() {}
}
