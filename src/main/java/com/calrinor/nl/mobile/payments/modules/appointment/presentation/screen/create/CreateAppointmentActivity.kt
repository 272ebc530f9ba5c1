/*
 * Hosts the create-appointment journey in a single fragment container, driven by the view model's
 * event stream. newIntent packs the source reference and an overview flag into extras. The lazy
 * view model reads the source reference, and onCreate sets the layout before observing so that
 * fragment swaps have a container. Each event either replaces the shown fragment or ends the
 * screen, first opening the appointment overview if the flag is set. An expired interaction timer
 * sends the user back to login.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.AppointmentFormFragment
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview.AppointmentOverviewActivity
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.accessibility3.setupForAccessibility
import util.appointment.intro.IntroductionFragment
import util.extensions.observe
import util.extensions.startActivityWithFlags
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CreateAppointmentActivity : MigrationBaseActivity() {

    companion object {

        private const val CREATE_APPOINTMENT_INTENT = "create_appointment_intent"
        private const val NAVIGATE_TO_OAM_OVERVIEW = "navigate_to_oam_overview"

        /**
         * Create a new createAppointmentActivity intent.
         *
         * @param createAppointmentIntent the reference to the source that navigates into the journey.
         * @param navigateToOamOverview if the activity should open the OAM overview when it closes.
         */
        fun newIntent(
            context: Context,
            createAppointmentIntent: String,
            navigateToOamOverview: Boolean = false
        ): Intent {
            return Intent(context, CreateAppointmentActivity::class.java)
                .apply {
                    putExtra(CREATE_APPOINTMENT_INTENT, createAppointmentIntent)
                    putExtra(NAVIGATE_TO_OAM_OVERVIEW, navigateToOamOverview)
                }
        }
    }

    /**
     * Created on first access without synchronization, so use it from one thread only. Throws
     * IllegalArgumentException if the intent lacks the source extra, so start this activity
     * through newIntent.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(CreateAppointmentViewModel::class, null) {
            parametersOf(
                intent.getStringExtra(CREATE_APPOINTMENT_INTENT)
                    ?: throw IllegalArgumentException("createAppointmentIntent should not be null")
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_simple_fragment_activity)
        supportFragmentManager.setupForAccessibility()
        // Must come after setContentView, because observed events replace fragments in
        // simple_fragment_container, which exists only once the layout is set.
        initializeObservable()
    }

    /**
     * On interaction timeout, restarts at the login screen with the timer logout reason, using a
     * clear-task launcher intent.
     */
    override fun onTimerExpired() {
        startActivityWithFlags {
            SaldoLauncherActivity.getStartIntentClearTask(this,
                LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER))
        }
    }

    private fun initializeObservable() {
        observe(viewModel.viewState) { event ->
            when (event) {
                // The intro is not put on the back stack, so Back from it leaves the activity; the
                // form is, so Back from the form returns to the intro.
                CreateAppointmentEvent.ShowSelection -> addFragment(IntroductionFragment(), false)
                CreateAppointmentEvent.ShowForm -> addFragment(AppointmentFormFragment(), true)
                CreateAppointmentEvent.CloseScreen -> navigateToOamOrFinish()
            }
        }
    }

    private fun addFragment(fragment: Fragment, addToBackStack: Boolean) =
        supportFragmentManager.beginTransaction()
            .run { if (addToBackStack) this.addToBackStack(null) else this }
            .setCustomAnimations(
                R.anim.slide_in_from_right_fast,
                R.anim.slide_out_from_left_fast,
                R.anim.slide_in_from_left_fast,
                R.anim.slide_out_from_right_fast
            )
            .replace(R.id.simple_fragment_container, fragment)
            .commit()

    private fun navigateToOamOrFinish() {
        // Defaults to false, so an intent without this extra simply finishes.
        val navigateToOamOverview = intent.getBooleanExtra(NAVIGATE_TO_OAM_OVERVIEW, false)

        when {
            navigateToOamOverview -> {
                startActivity(AppointmentOverviewActivity.getStartIntent(this))
                finish()
            }
            !navigateToOamOverview -> finish()
        }
    }
}
