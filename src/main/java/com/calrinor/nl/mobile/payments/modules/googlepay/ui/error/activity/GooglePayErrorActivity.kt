/*
 * Shows the Google Pay error screen. On first creation it reads a Parcelable payload from the
 * launching intent, casts it to an error type and adds GooglePayErrorFragment to the content
 * container with default animations. When the activity is recreated with saved state it adds
 * nothing, so no second fragment is stacked. When the inactivity timer expires, it restarts the
 * launcher activity in a cleared task with arguments for a timer logout.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.activity

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding.GooglePayErrorUIModel
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import kotlin.LazyThreadSafetyMode
import util.extensions.startActivityWithFlags
import util.googlepayerror.GooglePayErrorFragment
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations

class GooglePayErrorActivity : MigrationBaseActivity() {

    /**
     * The provider runs once, on first access; NONE skips locking, so payload must only be read on
     * one thread.
     */
    private val payload by lazy(LazyThreadSafetyMode.NONE, NavigationPayloadProvider(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(savedInstanceState == null) {
            val navigationDestination = FragmentNavigationIntent2(
                GooglePayErrorFragment::class,
                getErrorType(),
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
            navigationDestination.navigateFrom(
                activity = this,
                finishCurrent = false,
                containerId = android.R.id.content,
                fragmentTag = navigationDestination.destinationClass.java.canonicalName
            )
        }
    }

    override fun onTimerExpired() {
        // This starts a fresh task with login arguments for LOGOUT_INTERACTION_TIMER, so the error
        // screen is left behind.
        startActivityWithFlags {
            SaldoLauncherActivity.getStartIntentClearTask(
                this@GooglePayErrorActivity,
                LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
            )
        }
    }

    private fun getErrorType(): GooglePayErrorUIModel.ErrorType {
        // Throws ClassCastException if the payload is a Parcelable of a different type.
        return payload as GooglePayErrorUIModel.ErrorType
    }

    /**
     * Throws IllegalArgumentException with a different message for each case: no extras at all, or
     * extras without the "navigation_payload" key.
     */
    internal class NavigationPayloadProvider(
        private val activity: Activity,
    ) : () -> Parcelable {
        override fun invoke(): Parcelable {
            val extras = activity.intent.extras
                ?: throw IllegalArgumentException("Activity extras were not provided, use activityNavigationIntent function with payload provided")

            return extras.getParcelable<Parcelable>("navigation_payload")
                ?: throw IllegalArgumentException("Activity has extras, but no payload, use activityNavigationIntent method with payload provided")
        }
    }
}
