/*
 * Hosts AppointmentsOverviewFragment, which getFragment builds from the given bundle. It also
 * offers two ways to start the screen: one intent carries fragment arguments, and the other brings
 * an existing instance forward without arguments.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class AppointmentOverviewActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(bundle: Bundle?): AppointmentsOverviewFragment {
        return AppointmentsOverviewFragment.newInstance(bundle)
    }

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, hasSdm: Boolean = false): Intent {
            val intent = Intent(
                    context,
                    AppointmentOverviewActivity::class.java)

            intent.apply {
                // The arguments are built by the fragment's own createArguments, so their keys
                // stay defined in one place.
                putExtra("extra_bundle",
                        AppointmentsOverviewFragment.createArguments(hasSdm))
            }

            return intent
        }

        fun createClearTopIntent(context: Context): Intent {
            val intent = Intent(
                    context,
                    AppointmentOverviewActivity::class.java)

            intent.apply {
                // CLEAR_TOP finishes any activities above an existing instance in the task.
                // SINGLE_TOP then hands this intent to that instance's onNewIntent instead of
                // recreating it.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

            return intent
        }
    }
}
