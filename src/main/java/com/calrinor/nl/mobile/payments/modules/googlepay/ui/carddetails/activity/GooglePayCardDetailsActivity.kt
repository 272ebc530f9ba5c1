package com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.extensions.startActivityWithFlags
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import util.paymentcard.GooglePayCardDetailsFragment

/**
 * Hosts the card details of one card, handed over as the "navigation_payload" extra by GooglePayRouter.
 */
class GooglePayCardDetailsActivity : MigrationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            val navigationIntent = FragmentNavigationIntent2(
                GooglePayCardDetailsFragment::class,
                intent.extras?.getParcelable<Parcelable>("navigation_payload"),
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
            navigationIntent.replaceInActivity(android.R.id.content, false, this, GooglePayCardDetailsFragment::class.java.canonicalName)
        }
    }

    /** Google Pay's screens answer this activity, which started them: the card details act on the answer. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onTimerExpired() {
        startActivityWithFlags {
            SaldoLauncherActivity.getStartIntentClearTask(
                this,
                LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
            )
        }
    }
}
