/*
 * Hosts the answer-selection fragment in a bare activity and forwards the payload from the launch
 * intent to that fragment, unchanged, on first creation. When the onboarding timer expires, it
 * logs out through navigation events looked up in the onboarding scope. Closing the activity plays
 * a slide-out transition.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection

import android.os.Bundle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.sw.NavigationEvents
import org.koin.android.ext.android.get
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import util.onboardingscope.OnboardingScopeManager

internal class AnswersSelectionActivity : MigrationBaseActivity() {

    /**
     * This is read on first use and only on the main thread, since this lazy is not synchronized;
     * it throws if the intent carries no payload.
     */
    private val payload: Bundle by lazy(LazyThreadSafetyMode.NONE, ActivityPayloadLoader<Bundle>(this))
    /**
     * Resolved from the onboarding scope on every access rather than cached.
     */
    private val onTimeExpiredDelegate: NavigationEvents
        get() = get<OnboardingScopeManager>().flow
            .get<NavigationEvents>()
    public override fun onTimerExpired() {
        onTimeExpiredDelegate.logout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val navigationIntent = FragmentNavigationIntent2(
                AnswersSelectionFragment::class,
                payload,
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
            navigationIntent.navigateFrom(
                this,
                false,
                android.R.id.content,
                navigationIntent.destinationClass.java.canonicalName
            )
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so that this closing animation replaces the default one.
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }
}
