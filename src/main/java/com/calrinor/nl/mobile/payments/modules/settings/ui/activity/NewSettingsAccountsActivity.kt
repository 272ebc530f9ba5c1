/*
 * Hosts the accounts settings screen as one fragment that fills the window's content area. When
 * the interaction timer expires, it sends the user to the launcher screen with an
 * interaction-timer logout reason. The nested contract lets a caller launch the screen without
 * input and read back a plain boolean.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsAccountsFragment2
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity

import util.contract5.ActivityContract

class NewSettingsAccountsActivity : MigrationBaseActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, NewSettingsAccountsActivity::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment under the same tag, so replacing again would build a fresh instance and drop
        // its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsAccountsFragment2.createFragment(),
                    SettingsAccountsFragment2::class.java.simpleName)
                .commit()
        }
    }

    override fun onTimerExpired() {
        // Uses the clear-task launcher intent, so the settings screens left behind are not kept on
        // the back stack.
        startActivity(SaldoLauncherActivity.getStartIntentClearTask
            (this, LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)))
    }

    class ResultContract : ActivityContract<Unit, Boolean>() {
        override fun createIntent(context: Context, input: Unit) = NewSettingsAccountsActivity.createIntent(context)

        /**
         * The returned intent is ignored; any result code other than RESULT_OK, cancel included,
         * maps to false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
    }
}
