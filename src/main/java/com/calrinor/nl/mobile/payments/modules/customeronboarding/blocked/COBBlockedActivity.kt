/*
 * Hosts the customer-onboarding blocked screen and registers the onboarding scope with
 * OnboardingScopeManager so that scoped components shared between modules resolve. The companion
 * builds an argument bundle holding the SDM message's id, details and header, with empty strings
 * when absent, plus the scope. createIntent nests that bundle under a single extra. The activity
 * turns off its interaction timeout by returning no timer manager and ignoring expiry.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked

import android.content.Context
import androidx.core.os.bundleOf
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.extensions.doNothing
import util.onboardingscope.OnboardingScopeManager
import util.timer.TimerControl
import org.koin.android.ext.android.get

class COBBlockedActivity : SimpleSupportFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Accepts the scope either as a top-level extra or inside the nested bundle that
        // createIntent writes. A missing or wrong-typed value throws IllegalStateException and
        // ends creation.
        val scope = (
            intent.getSerializableExtra(SCOPE_NAME_VIEWMODEL)
                ?: intent.getBundleExtra(EXTRA_BUNDLE)?.getSerializable(SCOPE_NAME_VIEWMODEL)
            ) as? CustomerOnboardingScope
            ?: error("Scope name needed in COBBlockedActivity since there are scoped components between modules.")

        get<OnboardingScopeManager>()
            .setScope(scope)
    }

    /**
     * The fast slide-in-from-right transition is also played when the fragment is created.
     */
    override fun getFragment(savedInstanceState: Bundle?): Fragment = BlockedFragment.newInstance(Bundle())
        .also { it.arguments = savedInstanceState }
        .also {
            overridePendingTransition(
                R.anim.slide_in_from_right_fast,
                R.anim.slide_out_from_left_fast
            )
        }

    override fun onTimerExpired() {
        doNothing()
    }

    override fun getInteractionTimeoutManager(): TimerControl? = null

    companion object {
        const val sdmMessageIdExtra = "SDM_MESSAGE_EXTRA_ID"
        const val sdmMessageInfoExtra = "SDM_MESSAGE_EXTRA_INFO"
        const val sdmMessageHeaderExtra = "SDM_MESSAGE_EXTRA_HEADER"

        const val SCOPE_NAME_VIEWMODEL = "SCOPE_NAME_VIEWMODEL"
        const val EXTRA_BUNDLE = "extra_bundle"

        fun createIntent(context: Context?, sdmMessage: SdmMessage?, scope: CustomerOnboardingScope): Intent =
            Intent(context, COBBlockedActivity::class.java).putExtra(
                EXTRA_BUNDLE,
                createArguments(sdmMessage, scope)
            )

        /**
         * For example, a null sdmMessage yields empty strings for id, info and header, while the
         * scope is still stored.
         */
        fun createArguments(sdmMessage: SdmMessage?, scope: CustomerOnboardingScope): Bundle =
            bundleOf(
                sdmMessageIdExtra to (sdmMessage?.id ?: ""),
                sdmMessageInfoExtra to (sdmMessage?.details ?: ""),
                sdmMessageHeaderExtra to (sdmMessage?.header ?: ""),
                SCOPE_NAME_VIEWMODEL to scope
            )
    }
}
