/*
 * Hosts the post-login dashboard: a bottom navigation bar whose four tabs each show a child
 * fragment, plus toolbar buttons for QR scanning, the message center and logout. Clicks go to an
 * activity-scoped DashboardViewModel, which answers through LiveData. The selected tab drives
 * child fragment transactions, one-shot navigation events start activities, dialogs or permission
 * requests, and toast events show a toast. Two fragment-scoped view models feed the
 * unread-messages badge on the message button and the badge on the help tab. Navigation actions
 * packed into the arguments bundle reach the dashboard view model only when that view model is
 * first created.
 */
package com.calrinor.nl.mobile.payments.modules.dashboard.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.emerald.toast.EmeraldToast
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.biometrics.ui.FingerprintAwarenessDialogFragment
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.HelpOverviewFragment
import com.calrinor.nl.mobile.payments.modules.inappalerts.ui.activity.InAppAlertActivity
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterActivity
import com.calrinor.nl.mobile.payments.modules.outofband.signing.OobSummaryActivity
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData
import com.calrinor.nl.mobile.payments.modules.pushnotifications.ui.PushMessageDeepLinkRouterActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeReaderActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsOverviewFragment
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.reflect.KClass
import util.products.ProductsOverviewFragment
import util.dashboard3.DashboardTabsBadgesState
import util.event.Event
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.snackbar.SnackbarHelper
import util.dialog.EmeraldDialogBuilder
import util.badge.ChatBadge
import util.badge.hideBadge
import util.badge.showBadge
import util.state2.Dimension
import util.state2.UiText
import util.binding4.DashboardBinding
import util.extensions.childFragmentOf
import util.jr.AccountsOverviewFragment2
import util.dashboard4.MessageCenterBadgeModel
import util.navigation16.NavigationAction2
import util.navigation16.NavigationRoute
import androidx.core.os.bundleOf
import util.alertfragment.AlertFragmentFactory

/**
 * The child fragment factory is kept so it can be installed on the child fragment manager, while
 * the three view model factories are only captured by the lazy view model delegates below.
 */
class DashboardFragment(
    private val childFragmentFactory: FragmentFactory,
    dashboardViewModelProvider: DashboardViewModel.Factory,
    messageBadgeViewModelProvider: UnreadMessagesBadgeViewModel.Factory,
    tabsBadgesViewModelProvider: DashboardTabsBadgesViewModel.Factory
) : Fragment() {
    private val viewBinding: DashboardBinding by viewBinding { DashboardBinding.inflate(layoutInflater) }
    /**
     * Scoped to the activity, so the factory runs only when the activity has no DashboardViewModel
     * yet; arguments of a later DashboardFragment in the same activity are not passed to it, and
     * the selected tab survives recreation of this fragment.
     */
    private val dashboardViewModel by activityViewModels<DashboardViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                    dashboardViewModelProvider.create(getDashboardActions(arguments)) as VM
        }
    }

    /**
     * Scoped to this fragment, so the badge view model is created with this fragment's resources
     * and cleared together with it.
     */
    private val messageBadgeViewModel by viewModels<UnreadMessagesBadgeViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                    messageBadgeViewModelProvider.create(resources) as VM
        }
    }
    private val tabsBadgesViewModel by viewModels<DashboardTabsBadgesViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                    tabsBadgesViewModelProvider.create() as VM
        }
    }

    /**
     * Registered during construction because result launchers must be registered before the
     * fragment is created; the message center opens only when the contract reports an acknowledged
     * alert.
     */
    private val inAppAlertLauncher: ActivityResultLauncher<AlertFragmentFactory> = registerForActivityResult(InAppAlertContract()) { isAcknowledged ->
        if (isAcknowledged) {
            openMessageCenter()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because that call restores saved child fragments, and the
        // manager needs this factory to instantiate tab fragments that have constructor
        // parameters.
        childFragmentManager.fragmentFactory = childFragmentFactory
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The buttons only report clicks; the view model decides what happens and replies through
        // navigationEvents.
        viewBinding.qrScannerButton.setOnClickListener { dashboardViewModel.openQrCodeScanner() }
        viewBinding.btnMessageCenter.setOnClickListener { dashboardViewModel.openMessageCenter() }
        viewBinding.logoutButton.setOnClickListener { dashboardViewModel.logoutWithAnalytics() }
        // A tapped tab is not shown directly: the view model stores it and the tab observer
        // performs the switch, so taps, restored state and programmatic selection all take the
        // same path. Returning true lets the bar highlight the tapped item.
        viewBinding.bottomNavView.setOnNavigationItemSelectedListener {
            val dashboardTab = DashboardTab.of(it.itemId)
            dashboardViewModel.selectTab(dashboardTab)
            true
        }

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are re-added, receiving the current tab again, when the view is recreated.
        dashboardViewModel.tab.observe(viewLifecycleOwner, ::onTabChanged)
        dashboardViewModel.navigationEvents.observe(viewLifecycleOwner, ::onNavigationRouteChanged)
        dashboardViewModel.toastMessages.observe(viewLifecycleOwner, ::onToastMessageChanged)
        messageBadgeViewModel.unreadMessagesState.observe(viewLifecycleOwner, ::onMessagesBadgeChanged)
        tabsBadgesViewModel.badge.observe(viewLifecycleOwner, ::onDashboardTabBadgeChanged)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the unread count is refreshed when the user returns from another
        // screen such as the message center.
        messageBadgeViewModel.updateUnreadMessages()
    }

    private fun onTabChanged(tab: DashboardTab) {
        val currentlyVisibleFragment = childFragmentManager.findFragmentByTag(getTabTag(tab))
        // A visible fragment under the requested tab's tag means that tab is already on screen, so
        // no transaction, animation or title update is done.
        if (currentlyVisibleFragment?.isVisible == true) {
            // prevent navigating to the same tab
            return
        }

        childFragmentManager.beginTransaction().apply {

            // Must be set before hide, add and show in the same transaction so all of them use the
            // fade animations.
            setCustomAnimations(R.animator.accounts_fade_in, R.animator.accounts_fade_out)

            // Hides rather than removes the other tabs, so their fragments and their state stay in
            // the manager and come back when the tab is selected again.
            DashboardTab.values().asSequence()
                    .filterNot { it == tab }
                    .mapNotNull { childFragmentManager.findFragmentByTag(getTabTag(it)) }
                    .filter { it.isVisible }
                    .forEach {
                        hide(it)
                    }

            // First visit to a tab adds a new fragment under its tag; later visits show the hidden
            // one. Example: HOME then HELP adds the HELP_IN_APP fragment and hides
            // ACCOUNTS_OVERVIEW; going back to HOME finds ACCOUNTS_OVERVIEW hidden and shows it.
            if (currentlyVisibleFragment == null) {
                add(R.id.fragment_container, childFragmentOf(getTabFragmentClass(tab)), getTabTag(tab))
            } else {
                show(currentlyVisibleFragment)
            }
        }.commit()

        // Passing true checks the menu item directly instead of setting selectedItemId, which
        // would call the item selected listener again and send the same tab back to the view
        // model.
        viewBinding.bottomNavView.setBottomNavSelection(tab, true)

        // The toolbar title is copied from the menu item of the selected tab, so it follows the
        // menu resource.
        viewBinding.collapsibleToolbar.title = viewBinding.bottomNavView.menu.findItem(tab.menuItemId).title
    }

    private fun onNavigationRouteChanged(event: Event<NavigationRoute>) {
        // Each one-shot route is dispatched to one helper below; a null result from get() and any
        // route not listed fall into the empty else branch and do nothing.
        when (val route = event.get()) {
            is NavigationRoute.TabRoute.HomeTabRoute       -> openLoginAfterTimeout()
            is NavigationRoute.TabRoute.SettingsTabRoute   -> openLoginAfterLogout()
            is NavigationRoute.TabRoute.HelpTabRoute       -> showLogoutDialog()
            is NavigationRoute.ModalRoute.ModalDismissRoute -> requestCameraPermission()
            is NavigationRoute.ModalRoute.ModalShowRoute   -> openQrCodeScanner()
            is NavigationRoute.ModalRoute.ModalHideRoute   -> showCameraPermissionRationale()
            is NavigationRoute.ReloadRoute                 -> openMessageCenter()
            is NavigationRoute.PushNotificationLink        -> openPushDeepLink(route.data)
            is NavigationRoute.BankMailInAppAlert          -> inAppAlertLauncher.launch(route.data)
            is NavigationRoute.DismissRoute                -> openOobSummary()
            is NavigationRoute.ShowMessageCenterRoute      -> showBiometricsPrompt()
            else -> {}
        }
    }

    private fun onToastMessageChanged(event: Event<UiText>) {
        // Nothing is shown when get() yields null.
        val uiText = event.get() ?: return

        // The toast is anchored to the bottom app bar with no extra offset and is always styled as
        // a success toast.
        EmeraldToast.make(
                requireContext(),
                uiText,
                EmeraldToast.Position.Anchored(viewBinding.bottomAppBar, Dimension.Dp(0f)),
                EmeraldToast.Type.SUCCESS
        ).show()
    }

    private fun onMessagesBadgeChanged(badge: MessageCenterBadgeModel) {
        // The badge is cleared first so that a count that drops to zero leaves no old number on
        // the button.
        viewBinding.btnMessageCenter.hideBadge()
        // Example: a count of 3 shows a badge with 3, a count of 0 leaves the button without a
        // badge.
        if (badge.unreadMessagesCount > 0) {
            viewBinding.btnMessageCenter.showBadge(false) {
                number = badge.unreadMessagesCount
            }
        }
        // The content description is updated even when no badge is shown.
        viewBinding.btnMessageCenter.contentDescription = badge.contentDescription
    }

    private fun onDashboardTabBadgeChanged(state: DashboardTabsBadgesState) {
        // The when is exhaustive over the shown ChatBadge cases: None removes the help tab badge,
        // while Count and Dot both show a badge without a number.
        when (state.helpInAppBadgeState) {
            is ChatBadge.None -> {
                viewBinding.bottomNavView.removeBadge(R.id.menu_dashboard_help)
            }
            is ChatBadge.Count, is ChatBadge.Dot -> {
                // getOrCreateBadge reuses an existing badge, so clearNumber drops any number left
                // from an earlier state and the badge stays a dot with a fixed accessibility text.
                viewBinding.bottomNavView.getOrCreateBadge(R.id.menu_dashboard_help).apply {
                    clearNumber()
                    setContentDescriptionNumberless(resources.getString(R.string.core_tabBar_badge_acc))
                }
            }
        }
    }

    private fun openLoginAfterTimeout() {
        // The clear-task intent starts the launcher activity on a new task, passing the logout
        // reason to the login screen.
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(requireContext(), LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER)))
    }

    private fun openLoginAfterLogout() {
        val arguments = LoginFragment.createArguments(LogoutReason.LOGOUT_EXPLICIT)
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(requireContext(), arguments))
    }

    private fun showLogoutDialog() {
        // Only the positive button logs out, through the same view model call as the logout
        // button; the negative button just dismisses the dialog.
        EmeraldDialogBuilder(requireContext())
                .setTitle(R.string.core_dialog_titleWarning)
                .setMessage(R.string.core_dialog_textLogout)
                .setPositiveButton(R.string.core_button_yes) { _, _ -> dashboardViewModel.logoutWithAnalytics() }
                .setNegativeButton(R.string.core_button_no) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    private fun openMessageCenter() {
        val intent = MessageCenterActivity.createIntent(requireContext())
        startActivity(intent)
    }

    /**
     * The request is made only when the hosting activity implements PermissionGateway; otherwise
     * nothing is requested and the view model receives no result.
     */
    private fun requestCameraPermission() {
        (requireActivity() as? PermissionGateway)?.requestPermission(requireActivity(), PermissionCode.CAMERA, object : PermissionCallback {
            override fun onPermissionResult(code: PermissionCode, granted: Boolean) {
                // The grant result goes back to the view model, which decides on the next route,
                // such as opening the scanner or showing the rationale.
                dashboardViewModel.onPermissionResult(code, granted)
            }
        })
    }

    private fun openQrCodeScanner() {
        // The reader intent is wrapped inside the QR flow activity's start intent, so the flow
        // activity starts first and receives the reader intent.
        val qrCodeReaderIntent = QrCodeReaderActivity.getStartIntent(requireContext(), QrScanProcess.OVERVIEW_QR_CODE_SCAN)
        val intent = QrCodeFlowActivity.getStartIntent(requireContext(), qrCodeReaderIntent)
        startActivity(intent)
    }

    private fun showCameraPermissionRationale() {
        SnackbarHelper.showSnackbar(requireActivity(), R.string.core_dialog_permissionsCamera)
    }

    private fun openPushDeepLink(data: PushDeepLinkData) {
        // The deep link data from the route is passed to the router activity, which picks the
        // destination screen.
        startActivity(PushMessageDeepLinkRouterActivity.getStartIntent(requireContext(), null, data))
    }

    private fun openOobSummary() {
        startActivity(OobSummaryActivity.getStartIntent(requireContext()))
    }

    private fun showBiometricsPrompt() {
        // Shown through the parent fragment manager, so the dialog belongs to the host and not to
        // this fragment's child manager.
        FingerprintAwarenessDialogFragment.show(parentFragmentManager)
    }

    private fun BottomNavigationView.setBottomNavSelection(tab: DashboardTab, ignoreEvents: Boolean) {
        // Checking the menu item changes only the highlight, while setting selectedItemId also
        // runs the item selected listener.
        if (ignoreEvents) {
            menu.findItem(tab.menuItemId).isChecked = true
        } else {
            selectedItemId = tab.menuItemId
        }
    }

    private fun getDashboardActions(bundle: Bundle?): List<NavigationAction2> {
        // A null bundle or a missing key gives an empty list, so the view model always receives a
        // list.
        return bundle?.getParcelableArrayList<NavigationAction2>(KEY_DASHBOARD_ACTIONS) ?: emptyList()
    }

    /**
     * Tags must stay distinct per tab, because onTabChanged finds, shows and hides tab fragments
     * only by these tags.
     */
    private fun getTabTag(tab: DashboardTab) = when (tab) {
        DashboardTab.HOME         -> TAG_ACCOUNTS_OVERVIEW
        DashboardTab.SELF_SERVICE -> TAG_SELF_SERVICE
        DashboardTab.HELP         -> TAG_HELP_IN_APP
        DashboardTab.PROFILE      -> TAG_PROFILE
    }

    /**
     * Together with getTabTag this fixes one fragment class per tab; a new DashboardTab value
     * needs an entry in both exhaustive whens.
     */
    private fun getTabFragmentClass(tab: DashboardTab): KClass<out Fragment> {
        return when (tab) {
            DashboardTab.HOME -> AccountsOverviewFragment2::class
            DashboardTab.SELF_SERVICE -> ProductsOverviewFragment::class
            DashboardTab.HELP -> HelpOverviewFragment::class
            DashboardTab.PROFILE -> SettingsOverviewFragment::class
        }
    }

    /**
     * Maps an alert factory to the in-app alert activity and its result to a Boolean for the
     * launcher callback.
     */
    private class InAppAlertContract : ActivityResultContract<AlertFragmentFactory, Boolean>() {
        override fun createIntent(context: Context, input: AlertFragmentFactory?): Intent {
            if (input != null) {
                val startIntent = InAppAlertActivity.getStartIntent(context, input, null)
                if (startIntent != null) {
                    return startIntent
                }
            }
            return Intent()
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Only RESULT_OK counts as acknowledged; cancelled or any other result code gives
            // false, so the message center is not opened.
            return resultCode == Activity.RESULT_OK
        }
    }

    companion object {
        /**
         * Tag values for child fragments; they are also how hidden tab fragments are found again
         * after recreation.
         */
        private const val TAG_ACCOUNTS_OVERVIEW = "ACCOUNTS_OVERVIEW"
        private const val TAG_SELF_SERVICE = "SELF_SERVICE"
        private const val TAG_HELP_IN_APP = "HELP_IN_APP"
        private const val TAG_PROFILE = "PROFILE"
        private const val KEY_DASHBOARD_ACTIONS = "KEY_DASHBOARD_ACTIONS"

        /**
         * Builds only an arguments bundle, not a fragment, storing the actions as a parcelable
         * list under the key that getDashboardActions reads.
         */
        fun newInstance(actionRequests: List<NavigationAction2>): Bundle {
            val bundle = bundleOf()
            bundle.putParcelableArrayList(KEY_DASHBOARD_ACTIONS, ArrayList(actionRequests))
            return bundle
        }
    }
}
