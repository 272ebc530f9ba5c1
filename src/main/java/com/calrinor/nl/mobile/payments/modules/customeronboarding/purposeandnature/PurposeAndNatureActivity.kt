/*
 * Hosts the purpose-and-nature fragment flow for one onboarding data domain passed in the launch
 * payload. On creation it reads that domain from the payload bundle and builds the shared view
 * model inside the onboarding scope, giving the fragments state they share. The first fragment is
 * added only on a fresh start. Navigation events from the scope's `NavigationEvents`, including
 * timer-expiry logout, are replayed from this activity.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import util.navigation6.NavigationIntent
import util.onboardingscope.OnboardingScopeManager
import util.purposeandnature.PurposeAndNatureFragment
import util.sw.NavigationEvents
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.scope.getViewModel

class PurposeAndNatureActivity : MigrationBaseActivity() {

    companion object {
        fun newIntent(
            context: Context,
            bundle: Bundle
        ) = Intent(context, PurposeAndNatureActivity::class.java).apply {
            // The bundle must hold an `OnboardingDataDomain` under "ONBOARDING_DATA_DOMAIN", or
            // `onCreate` throws.
            putExtra("navigation_payload", bundle)
        }
    }

    private lateinit var viewModel: PurposeAndNatureSharedViewModel

    /**
     * The payload is first read in `onCreate` on the main thread, so no locking is used. A payload
     * that is not a `Bundle` fails here with a `ClassCastException`.
     */
    private val payload by lazy(LazyThreadSafetyMode.NONE) { PayloadExtractor(this)() as Bundle }

    // Onboarding scope, looked up through the root scope on every access
    private val currentScope: org.koin.core.scope.Scope
        get() {
            val scopeManager: OnboardingScopeManager =
                get<OnboardingScopeManager>()
            return scopeManager.flow
        }

    /**
     * Looked up again on each access, so `logout` and the observed events both use whatever
     * instance the onboarding scope holds at that moment.
     */
    private val onTimeExpiredDelegate: NavigationEvents
        get() = currentScope.get<NavigationEvents>()

    override fun onTimerExpired() {
        onTimeExpiredDelegate.logout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.core_simple_fragment_activity)

        // The `let` block yields `Unit` whenever the domain is present, so the throw is reached
        // only when `getParcelable` returns null.
        payload.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")?.let {
            // The domain is passed as a constructor parameter, which ties the view model to the
            // onboarding scope rather than to the activity alone.
            viewModel = currentScope.getViewModel(this, PurposeAndNatureSharedViewModel::class, null) {
                org.koin.core.parameter.parametersOf(it)
            }
        } ?: throw IllegalArgumentException("Developer: Missing OnboardingDataDomain in Fragment Arguments.")


        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val navigationIntent: NavigationIntent<*> = FragmentNavigationIntent2(
                PurposeAndNatureFragment::class,
                null,
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
            // Places the fragment in the window's content view, tagged with the fragment's
            // canonical class name.
            navigationIntent.navigateFrom(
                this,
                false,
                android.R.id.content,
                navigationIntent.destinationClass.java.canonicalName
            )
        }

        overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)

        // With the activity as lifecycle owner, events are delivered only while it is started, and
        // each one navigates from this activity.
        onTimeExpiredDelegate.events.observe(this, Observer {
            it.navigateFrom(this)
        })
    }

    override fun finish() {
        super.finish()
        // Called after `super.finish()` so the exit plays the mirror image of the slide used on
        // entry.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

}
