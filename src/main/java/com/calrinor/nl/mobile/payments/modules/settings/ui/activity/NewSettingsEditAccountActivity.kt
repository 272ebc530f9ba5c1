/*
 * Hosts the edit-account settings fragment and hands it a Bundle read from the launching intent's
 * "navigation_payload" extra. When the interaction timer expires, it sends the user to the
 * launcher with an interaction-timer logout reason. The payload is read lazily in onCreate, so a
 * missing extra fails when the screen is first created, not when the activity is constructed.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.os.Bundle
import android.os.Parcelable

import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsEditAccountFragment2
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity

class NewSettingsEditAccountActivity : MigrationBaseActivity() {

    /**
     * Thread-unsafe lazy is enough here because the payload is read only from onCreate on the main
     * thread.
     */
    private val payload: Bundle by lazy(LazyThreadSafetyMode.NONE) {
        val extras = requireNotNull(intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        // requireNotNull throws IllegalArgumentException with the given message when the extra is
        // absent. A Parcelable under this key that is not a Bundle fails the cast with
        // ClassCastException instead.
        requireNotNull(extras.getParcelable<Parcelable>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        } as Bundle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the payload is never read, because the restored fragment keeps the
        // arguments it was first given.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsEditAccountFragment2.FACTORY.newInstance(payload),
                    SettingsEditAccountFragment2::class.java.simpleName)
                .commit()
        }
    }

    override fun onTimerExpired() {
        startActivity(SaldoLauncherActivity.getStartIntentClearTask
            (this, LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)))
    }
}
