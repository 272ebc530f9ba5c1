/*
 * Hosts DropDownFragment as a plain fragment activity with no interaction timeout, passing its
 * launch bundle on as the fragment's arguments.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.extensions.doNothing
import util.timer.TimerControl

class COBDropDownActivity : SimpleSupportFragmentActivity() {
    /**
     * This activity has no interaction timeout.
     */
    override fun getInteractionTimeoutManager(): TimerControl? = null

    /**
     * There is no timeout manager, so there is no timer to expire and expiry is ignored.
     */
    override fun onTimerExpired() = doNothing()

    override fun getFragment(bundle: Bundle?): Fragment = DropDownFragment.newInstance(bundle).apply {
        arguments = bundle
        // Sets a right-to-left slide for the activity transition while the fragment is being
        // created.
        overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
    }

    companion object
}
