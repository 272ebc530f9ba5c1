package com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity

import util.extensions.startActivityWithFlags
import util.navigation6.FragmentNavigationIntent
import util.navigation.TransitionAnimations
import util.overview.GooglePayOverviewFragment

class GooglePayOverviewActivity : MigrationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the restored fragment is reused instead of
        // adding a second one.
        if (savedInstanceState == null) {
            val navigationIntent = FragmentNavigationIntent(
                GooglePayOverviewFragment::class,
                null as Parcelable?,
                false,
                TransitionAnimations.Default.enterAnim,
                TransitionAnimations.Default.exitAnim,
                TransitionAnimations.Default.popEnterAnim,
                TransitionAnimations.Default.popExitAnim
            )
            navigationIntent.navigateFromActivity(
                context = this,
                addToBackStack = false,
                destinationId = android.R.id.content,
                tag = navigationIntent.fragment.javaClass.canonicalName
            )
        }
    }

    /**
     * When the inactivity timer expires, the task is cleared and the launcher starts with a timer
     * logout reason, so no screen from this session stays behind.
     */
    override fun onTimerExpired() {
        startActivityWithFlags {
            SaldoLauncherActivity.getStartIntentClearTask(
                this,
                LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
            )
        }
    }

    companion object {

        /**
         * Constructs an intent for launching the google pay overview screen
         * @param[context] activity context
         * @return [Intent] pointing to the google pay overview screen module
         */
        @JvmStatic
        fun createIntent(context: Context) : Intent {
            // No extras are set; the overview screen needs none to start.
            return Intent(context, GooglePayOverviewActivity::class.java)
        }
    }
}
