/*
 * Hosts the contact-details fragment in a single container and links it to the onboarding flow's
 * shared navigation events. The fragment is added only on first creation, built from the bundle
 * that createIntent stores in the intent. Each onCreate then subscribes to the flow's
 * NavigationEvents, so any navigator emitted there runs against this activity. Timer expiry is
 * passed to the same NavigationEvents object as a logout, and entry and exit use opposite slide
 * animations.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.android.ext.android.get
import util.onboardingscope.OnboardingScopeManager
import util.sw.NavigationEvents

/**
 * Activity to host the fragment where user can enter his contact details.
 * */
class COBDataEntryContactActivity : MigrationBaseActivity() {
    /**
     * This getter has no backing field, so each access asks Koin for the OnboardingScopeManager
     * again and reads NavigationEvents from its current flow.
     */
    private val onTimeExpiredDelegate: NavigationEvents
        get() = get<OnboardingScopeManager>().flow.get<NavigationEvents>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            // Callers must pass a non-null bundle to createIntent: without the extra,
            // requireNotNull throws IllegalArgumentException.
            val data = requireNotNull(intent.extras?.getBundle(EXTRA_BUNDLE))
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                R.id.simple_fragment_container,
                COBDataEntryContactFragment.newInstance(data),
                COBDataEntryContactFragment::class.java.simpleName
            )
            transaction.commit()
            overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.slide_out_from_left_fast)
        }

        // The observer is tied to this activity's lifecycle and is registered again on every
        // onCreate, including recreation.
        onTimeExpiredDelegate.events.observe(this, Observer { navigator ->
            navigator.navigateFrom(this)
        })
    }

    override fun onTimerExpired() {
        onTimeExpiredDelegate.logout()
    }

    /**
     * The exit animation is set after super.finish() so the slide runs as the activity closes,
     * mirroring the entry slide.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_from_left_fast, R.anim.slide_out_from_right_fast)
    }

    companion object {
        const val EXTRA_BUNDLE: String = "extra_bundle"

        fun createIntent(context: Context, data: Bundle?): Intent {
            return Intent(context, COBDataEntryContactActivity::class.java).apply {
                data?.let { putExtra(EXTRA_BUNDLE, data) }
            }
        }
    }
}
