/*
 * Hosts the onboarding introduction screen as a single-fragment activity and binds it to the
 * onboarding scope passed in the launch intent. onCreate resolves that scope and registers it with
 * OnboardingScopeManager, then observes the flow's navigation events, so setScope must come before
 * the flow lookup. When the inactivity timer expires, the flow is ended by logging out. Slide
 * animations run on open and on close.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.extensions.putParcelablelExtra
import util.navigation6.NavigationIntent
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents
import util.timer.TimerControl
import org.koin.android.ext.android.get

class COBIntroductionActivity : SimpleSupportFragmentActivity() {

    companion object {
        const val SCOPE_NAME_VIEWMODEL = "SCOPE_NAME_VIEWMODEL"

        fun createIntent(context: Context?, scope: CustomerOnboardingScope, bundle: Bundle? = null): Intent {
            return Intent(
                context,
                COBIntroductionActivity::class.java
            ).apply {
                putParcelablelExtra(SCOPE_NAME_VIEWMODEL, scope)
                bundle?.let {
                    putExtra(
                        "extra_bundle",
                        it
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The scope is looked up first in the parcelable extra, then in the navigation payload,
        // then as a serializable entry inside the optional extra bundle. If none of these yields a
        // CustomerOnboardingScope, error throws IllegalStateException.
        val scopeName = intent
            .run {
                // try to find a name, could come as an intent or through the bundle
                getParcelableExtra<CustomerOnboardingScope>(SCOPE_NAME_VIEWMODEL)
                    ?: getParcelableExtra<CustomerOnboardingScope>("navigation_payload")
                    ?: intent.getBundleExtra("extra_bundle")?.getSerializable(SCOPE_NAME_VIEWMODEL)
            } as? CustomerOnboardingScope
            ?: error("Scope name needed for viewmodel in COBIntroductionFragment")

        // Set the scope for the onboarding flow
        get<OnboardingScopeManager>()
            .setScope(
                scopeName
            )
        // Each navigation intent from the flow is carried out with this activity as its origin,
        // and only while the activity is at least started.
        get<OnboardingScopeManager>()
            .flow.get<NavigationEvents>()
            .events
            .observe(this, Observer<NavigationIntent<*>> {
                it.navigateFrom(this)
            })
    }

    override fun getInteractionTimeoutManager(): TimerControl {
        // Resolves from Koin the shared timer that is registered under this named qualifier.
        val timeoutQualifier = org.koin.core.qualifier.named("application_timeout_manager")
        return get<TimerControl>(timeoutQualifier)
    }

    override fun onTimerExpired() {
        val scopeManager = get<OnboardingScopeManager>()
        scopeManager.flow.get<NavigationEvents>().logout()
    }

    override fun getFragment(bundle: Bundle?): Fragment {
        overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        return IntroductionFragment.newInstance(bundle)
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish, so the closing slide mirrors the opening one set in
        // getFragment.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }
}
