/*
 * Builds the Intent that opens the dashboard, in three variants that differ only in launch
 * options. Each variant turns the after-login actions and any push deep link in the bundle into
 * NavigationAction2 values. It then asks a feature toggle which dashboard to start. The new
 * DashboardActivity receives the mapped actions, while the legacy DashboardMainActivity receives
 * the raw bundle and action set, wrapped under "extra_bundle".
 */
package util.navigation16

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.dashboard.ui.DashboardActivity
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.DashboardMainFragment
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import org.koin.java.KoinJavaComponent
import util.log.Logger

object DashboardNavigator {
    @JvmStatic
    fun createDashboardIntent(context: Context?, pushMessageDataBundle: Bundle?, afterLoginActions: Set<AfterLoginAction>?): Intent {
        // The push action is appended last and may be null, so the list stays nullable until
        // filtered; for example {SELECT_HELP_TAB, SHOW_DASHBOARD_BANK_MAIL} with a null bundle
        // gives [SelectHelpTabAction, ShowDashboardBankMailAction, null], which filterNotNull
        // reduces to two actions.
        val actions = mapAfterLoginActions(afterLoginActions) + getPushMessageAction(pushMessageDataBundle)
        return if (isNewDashboardEnabled()) {
            // A null context throws IllegalArgumentException here.
            DashboardActivity.createIntent(requireNotNull(context), actions.filterNotNull())
        } else {
            Intent(context, DashboardMainActivity::class.java)
                .apply {
                    putExtra(
                        "extra_bundle",
                        DashboardMainFragment.withAfterLoginActions(
                            pushMessageDataBundle,
                            afterLoginActions
                        )
                    )
                }
        }
    }

    @JvmStatic
    fun createDashboardIntentNewTask(context: Context?, pushMessageDataBundle: Bundle?, afterLoginActions: Set<AfterLoginAction>?): Intent {
        val actions = mapAfterLoginActions(afterLoginActions) + getPushMessageAction(pushMessageDataBundle)
        return if (isNewDashboardEnabled()) {
            // Same mapping as createDashboardIntent, but the new dashboard is told it follows the
            // post-login transition; the legacy branch adds FLAG_ACTIVITY_CLEAR_TOP instead.
            DashboardActivity.createIntent(requireNotNull(context), actions.filterNotNull(), fromPostLoginTransition = true)
        } else {
            Intent(context, DashboardMainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .apply {
                    putExtra(
                        "extra_bundle",
                        DashboardMainFragment.withAfterLoginActions(
                            pushMessageDataBundle,
                            afterLoginActions
                        )
                    )
                }
        }
    }

    @JvmStatic
    fun createDashboardIntentClearTask(context: Context?, pushMessageDataBundle: Bundle?, afterLoginActions: Set<AfterLoginAction>?): Intent {
        val actions = mapAfterLoginActions(afterLoginActions) + getPushMessageAction(pushMessageDataBundle)
        return if (isNewDashboardEnabled()) {
            // The new dashboard is also asked to clear its task, while the legacy branch combines
            // CLEAR_TOP with SINGLE_TOP, so an existing DashboardMainActivity in the task is
            // brought to the top and reused rather than recreated.
            DashboardActivity.createIntent(requireNotNull(context), actions.filterNotNull(), clearTaskOnLaunch = true, fromPostLoginTransition = true)
        } else {
            Intent(context, DashboardMainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .apply {
                    putExtra(
                        "extra_bundle",
                        DashboardMainFragment.withAfterLoginActions(
                            pushMessageDataBundle,
                            afterLoginActions
                        )
                    )
                }
        }
    }

    private fun isNewDashboardEnabled(): Boolean {
        // Any Exception from the Koin lookup or the toggle check is logged and treated as
        // disabled, so a failure falls back to the legacy dashboard.
        return try {
            KoinJavaComponent.get(FeatureToggleChecker::class.java).isNewDashboard()
        } catch (e: Exception) {
            Logger.errorWithThrowable("DashboardNavigationCompat", "Exception raised when calling 'isNewDashboardEnabled()'", e)
            false
        }
    }

    private fun getPushMessageAction(bundle: Bundle?): NavigationAction2? {
        // A null bundle, or one without PushDeepLinkData under this key, yields no push action.
        return bundle?.getParcelable<PushDeepLinkData>("EXTRA_PUSH_MESSAGE_DATA")?.let { NavigationAction2.HandlePushNotificationAction(it) }
    }

    private fun mapAfterLoginActions(afterLoginActions: Set<AfterLoginAction>?): List<NavigationAction2> {
        if (afterLoginActions == null) {
            return mutableListOf()
        }
        // A null set maps to an empty list; actions with no navigation equivalent are dropped, and
        // the rest keep the set's iteration order.
        return afterLoginActions.mapNotNull { toNavigationAction(it) }
    }

    private fun toNavigationAction(action: AfterLoginAction?): NavigationAction2? {
        // Only four AfterLoginAction values have a NavigationAction2 counterpart; null and every
        // other value map to null.
        return when (action) {
            AfterLoginAction.DEVICE_BOUND_SUCCESSFULLY -> NavigationAction2.DeviceBoundSuccessAction
            AfterLoginAction.SELECT_HELP_TAB -> NavigationAction2.SelectHelpTabAction
            AfterLoginAction.SELECT_SETTINGS_TAB -> NavigationAction2.SelectSettingsTabAction
            AfterLoginAction.SHOW_DASHBOARD_BANK_MAIL -> NavigationAction2.ShowDashboardBankMailAction
            else -> null
        }
    }
}
