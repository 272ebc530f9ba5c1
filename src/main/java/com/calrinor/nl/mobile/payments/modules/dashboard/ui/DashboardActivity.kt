package com.calrinor.nl.mobile.payments.modules.dashboard.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.extensions.fragmentOf
import util.extensions.withArguments
import util.navigation16.NavigationAction2
import util.permission.PermissionRequesterDelegate
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import org.koin.android.ext.android.get

/**
 * The Dashboard container view
 */
internal class DashboardActivity : MigrationBaseActivity(), PermissionGateway {

    /**
     * Dashboard activity static elements must be added here
     *
     */
    companion object {

        /**
         * Read back by getDashboardActionRequests, which falls back to an empty list when the
         * extra is absent.
         */
        private const val KEY_DASHBOARD_ACTIONS = "KEY_DASHBOARD_ACTIONS"

        /**
         * Creates the intent to launch this activity.
         *
         * @param context The current context
         * @param actionRequests The custom action requests to execute
         * @param clearTaskOnLaunch defines if the activity stack should be deleted on this activity
         * @param fromPostLoginTransition indicates if it comes from a post-login action
         * @return The Intent which is holding all needed data to launch the dashboard activity
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            actionRequests: List<NavigationAction2>,
            clearTaskOnLaunch: Boolean = false,
            fromPostLoginTransition: Boolean = false
        ): Intent {
            return Intent(context, DashboardActivity::class.java).apply {
                // Copied into an ArrayList because the extra requires that type, while the
                // parameter may be any List.
                putParcelableArrayListExtra(KEY_DASHBOARD_ACTIONS, ArrayList(actionRequests))
                if (clearTaskOnLaunch) {
                    // Removes activities above an existing DashboardActivity in the task instead
                    // of stacking a new one on top.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                if (fromPostLoginTransition) {
                    // With this flag, an instance already on top of the task receives the intent
                    // through onNewIntent rather than being recreated.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
            }
        }
    }

    private val viewModel: DashboardViewModel by viewModels { defaultViewModelProviderFactory }
    private val permissionRequester = PermissionRequesterDelegate()

    /**
     * on Activity created
     *
     * @param savedInstanceState savedInstanceState as Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set before super.onCreate, which restores saved fragments through this factory.
        // Set later, DashboardFragment would be recreated without its constructor dependencies.
        supportFragmentManager.fragmentFactory =
            get<DashboardFragmentFactory>() as DashboardFragmentFactory
        super.onCreate(savedInstanceState)

        // Only on first creation. After recreation the fragment manager restores the existing
        // DashboardFragment, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            val dashboardTransaction = supportFragmentManager.beginTransaction()
            // Launch actions travel as fragment arguments, so they are read from the intent here
            // only on first creation; those of a later intent are handled in onNewIntent.
            val dashboardArgs = DashboardFragment.newInstance(intent.getDashboardActionRequests())
            dashboardTransaction.replace(
                android.R.id.content,
                fragmentOf(DashboardFragment::class).withArguments(dashboardArgs),
                "DASHBOARD"
            )
            dashboardTransaction.commit()
        }
    }

    /**
     * A post-login launch that finds this dashboard on top of the task brings its actions here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        viewModel.handleActionRequests(intent.getDashboardActionRequests())
    }

    /**
     * Execute on interaction timeout
     */
    override fun onTimerExpired() {
        // An interaction timeout logs the user out.
        viewModel.logout()
    }

    /**
     * OnBackPressed
     */
    override fun onBackPressed() {
        // Back is routed to the view model instead of super, so the default finish does not happen
        // here.
        viewModel.navigateToPrimaryAction()
    }

    override fun checkPermission(activity: Activity, code: PermissionCode): Boolean {
        return permissionRequester.checkPermission(activity = activity, code = code)
    }

    override fun requestPermission(activity: Activity, code: PermissionCode, listener: PermissionCallback) {
        permissionRequester.requestPermission(activity = activity, code = code, callback = listener)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequester.onPermissionsResult(grantResults, permissions)
    }

    /**
     * A null intent or a missing extra yields an empty list.
     */
    private fun Intent?.getDashboardActionRequests(): List<NavigationAction2> {
        this?.getParcelableArrayListExtra<NavigationAction2>(KEY_DASHBOARD_ACTIONS)?.let {
            return it
        }
        return emptyList()
    }
}
