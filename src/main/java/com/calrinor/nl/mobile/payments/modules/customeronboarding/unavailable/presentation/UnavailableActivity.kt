package com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.extensions.putParcelablelExtra
import util.onboardingscope.OnboardingScopeManager
import util.timer.TimerControl
import java.io.Serializable
import org.koin.android.ext.android.get

/**
 * Wrapper for the unavailable fragment.
 */
internal class UnavailableActivity : SimpleSupportFragmentActivity() {

    /**
     * Companion object.
     */
    companion object {
        /**
         * Key under which createIntent stores the scope; onCreate reads it from the intent extras
         * first, then from the bundle stored under EXTRA_BUNDLE.
         */
        private const val SCOPE_NAME_VIEWMODEL = "SCOPE_NAME_VIEWMODEL"
        const val EXTRA_BUNDLE = "extra_bundle"

        /**
         * Creates the intent to launch this activity.
         *
         * @param context The context from where the activity will be launched
         * @param scope The current scope
         * @return The Intent which is holding all needed data to launch the unavailable activity
         */
        fun createIntent(context: Context, scope: CustomerOnboardingScope): Intent {
            return Intent(context, UnavailableActivity::class.java).apply {
                // Read back in onCreate with getParcelableExtra under the same key.
                putParcelablelExtra(SCOPE_NAME_VIEWMODEL, scope)
            }
        }
    }

    /**
     * On create.
     *
     * @param savedInstanceState The saved instance if present
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The scope comes either directly from the intent or from the extra bundle
        val scopedIdentifier =
            (intent.getParcelableExtra<CustomerOnboardingScope>(SCOPE_NAME_VIEWMODEL) as Serializable?
                ?: intent.getBundleExtra(EXTRA_BUNDLE)?.getSerializable(SCOPE_NAME_VIEWMODEL)) as? CustomerOnboardingScope

        // A missing scope, or a value of another type (the as? cast yields null), fails the launch
        // here instead of running without a scope.
        checkNotNull(scopedIdentifier) { "Scope name needed in UnavailableActivity since there are scoped components between modules." }

        (get<OnboardingScopeManager>() as OnboardingScopeManager)
            .setScope(scopedIdentifier)
    }

    /**
     * Get timer control.
     *
     * @return The timer control instance or null
     */
    override fun getInteractionTimeoutManager(): TimerControl? {
        // This screen supplies no timer control, and onTimerExpired below does nothing.
        return null
    }

    /**
     * On timer expired.
     */
    override fun onTimerExpired() {
    }

    /**
     * Get fragment.
     *
     * @param extras The extras to set as arguments
     * @return The fragment instance
     */
    override fun getFragment(extras: Bundle?): Fragment {
        return UnavailableFragment.newInstance(Bundle()).apply {
            arguments = extras
        }
    }
}
