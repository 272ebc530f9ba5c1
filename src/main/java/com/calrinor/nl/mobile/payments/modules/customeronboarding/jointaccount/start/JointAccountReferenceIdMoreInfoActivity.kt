/*
 * Hosts the more-info fragment over the whole content area, sliding it up on open and down on
 * close.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import android.os.Bundle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.extensions.doNothing

/**
 * Activity hosting the reference ID more info fragment.
 */
class JointAccountReferenceIdMoreInfoActivity : MigrationBaseActivity() {

    /**
     * Session timer expiry is ignored on this screen.
     */
    override fun onTimerExpired() {
        doNothing()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_up_fast,
                    0,
                )
                .replace(
                    android.R.id.content,
                    JointAccountReferenceIdMoreInfoFragment.newInstance(),
                    JointAccountReferenceIdMoreInfoFragment::class.java.simpleName,
                ).commit()
        }
    }

    override fun finish() {
        super.finish()
        // Runs after finish so the slide-down animation applies to this closing transition.
        overridePendingTransition(0, R.anim.slide_out_down_fast)
    }
}
