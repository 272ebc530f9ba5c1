/*
 * Runs the personal details flow in one activity by swapping full-screen fragments into
 * android.R.id.content as the navigation view model emits destinations. onCreate sets up the
 * shared view model, shows the overview only on a fresh start, restores the business contacts
 * selector state, then starts observing destinations; onSaveInstanceState writes that selector
 * state back. Showing the overview empties the back stack, while the summary and confirmation
 * screens are pushed onto it so back returns to the previous screen. A new intent with the reload
 * flag re-shows the overview with a refresh, and the interaction timer sends the user to login
 * through a task-clearing intent.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.accessibility3.setupForAccessibility
import util.approvalui.ApprovalFragment
import util.bcselector.BusinessContactsViewModel
import util.extensions.exhaustive
import util.extensions.openUrlSafely
import util.extensions.startActivityWithFlags
import util.extensions.withArguments
import util.navigation.NavigationDestination
import util.navigation.PersonalDetailsNavigationViewModel
import util.personaldetails3.PersonalDetailsOverviewFragment
import util.personaldetails.PersonalDetailsViewModel
import util.summary.PersonalDetailsSummaryFragment
import util.summary.SummaryUiModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PersonalDetailsCoordinatorActivity : MigrationBaseActivity() {

    private val navigationViewModel: PersonalDetailsNavigationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(PersonalDetailsNavigationViewModel::class, null, null)
    }
    private val bcSelectorViewModel: BusinessContactsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(BusinessContactsViewModel::class, null, null)
    }
    @Suppress("DEPRECATION")
    private val isIdvFlowCompleted: Boolean
        get() {
            // A missing bundle or a missing flag both give false, so the overview is then created
            // with the flag off.
            val intentExtra = intent.getBundleExtra("extra_bundle")
            return intentExtra?.getBoolean("SUCCESSFUL_FLAG", false) ?: false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportFragmentManager.setupForAccessibility()
        PersonalDetailsViewModel.createViewModel(this)

        // After recreation the fragment manager restores the existing fragments itself, so the
        // overview is only loaded here when there is no saved state.
        if (savedInstanceState == null) {
            loadOverviewScreen(false)
        }

        bcSelectorViewModel.restoreState(savedInstanceState)

        navigationViewModel.destinations.observe(this, ::onDestinationChanged)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A null intent or an absent extra counts as false, so only an explicit true reloads.
        if (intent?.getBooleanExtra(RELOAD_DATA, false) == true) {
            loadOverviewScreen(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bcSelectorViewModel.saveState(outState)
    }

    override fun onTimerExpired() {
        val clearTaskIntentLogout = SaldoLauncherActivity.getStartIntentClearTask(
            this,
            LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)
        )

        startActivity(clearTaskIntentLogout)
    }

    private fun onDestinationChanged(destination: NavigationDestination) {
        when (destination) {
            is NavigationDestination.OpenUrl -> openUrlSafely(destination.url)
            is NavigationDestination.ActivityLaunch -> startActivityWithFlags {
                destination.launcher(this)
            }
            is NavigationDestination.ShowOverview -> loadOverviewScreen(destination.refresh)
            is NavigationDestination.ShowApprovalSummary -> goToApprovalSummary(destination.summary)
            is NavigationDestination.ShowApprovalConfirmation -> {
                goToApprovalConfirmation(destination.bcNumber)
            }
        }.exhaustive
    }

    private fun loadOverviewScreen(refresh: Boolean) {
        if (refresh) {
            bcSelectorViewModel.refresh()
        }

        // Clear the whole back stack before showing the overview
        val stackEntryCount = supportFragmentManager.backStackEntryCount
        // Pops once per entry counted before popping, so the overview is shown over an empty stack
        // and is itself never added to it.
        repeat(stackEntryCount) {
            supportFragmentManager.popBackStack()
        }

        val tag = "PersonalDetailsOverviewFragment"
        // An overview fragment that already exists is reused, so isIdvFlowCompleted is only read
        // when a new one has to be created.
        val fragment = supportFragmentManager.findFragmentByTag(tag)
            ?: PersonalDetailsOverviewFragment.newInstance(isIdvFlowCompleted)

        supportFragmentManager.beginTransaction().apply {
            replace(android.R.id.content, fragment, tag)
            commit()
        }
    }

    private fun goToApprovalSummary(summary: SummaryUiModel) {
        val tag = "APPROVAL_SUMMARY_FRAGMENT"
        val approvalSummaryFragment = supportFragmentManager.findFragmentByTag(tag)
            ?: PersonalDetailsSummaryFragment().withArguments()

        supportFragmentManager.beginTransaction().apply {
            replace(android.R.id.content, approvalSummaryFragment, tag)
            // Added under its tag so back returns to the screen it replaced.
            addToBackStack(tag)
            commit()
        }
    }

    private fun goToApprovalConfirmation(bcNumber: String) {
        val tag = "PersonalDetailsApprovalConfirmationFragment"
        // bcNumber is only used when no fragment with this tag exists; a reused confirmation
        // fragment keeps the number it was created with.
        val approvalConfirmationFragment =
            supportFragmentManager.findFragmentByTag(tag)
                ?: ApprovalFragment.newInstance(bcNumber)

        supportFragmentManager.beginTransaction().apply {
            replace(android.R.id.content, approvalConfirmationFragment, tag)
            addToBackStack(tag)
            commit()
        }
    }

    companion object {

        private const val RELOAD_DATA = "RELOAD_DATA"

        @JvmStatic
        fun createIntent(context: Context, reloadData: Boolean = false): Intent {
            return Intent(context, PersonalDetailsCoordinatorActivity::class.java)
                .apply {
                    putExtra(RELOAD_DATA, reloadData)
                }
        }
    }
}
