/*
 * Shows the official and preferred addresses of the current representative customer, plus a
 * bottom-sheet picker for switching customer, by rendering three LiveData streams from
 * SettingsAddressOverviewViewModel. onViewCreated first builds the toolbar, the picker dialog and
 * the SDM notification slot, then subscribes, so the observers find the dialog already in place.
 * Every user action (change buttons, retry, customer tap, picker choice or sheet cancel) goes back
 * to the view model as an AccountSelectionEvent. The view model answers with new screen state,
 * switcher visibility, or a navigation event that AddressNavigator turns into an intent this
 * fragment launches. The screen type, finish intent and close intent come from the argument bundle
 * written by buildArguments.
 */
package util.address3

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AccountSelectionEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AccountsVisibilityState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressChangeEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressScreenState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ScreenType
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsAddressOverviewViewModel
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import util.addresses.AccountSwitchView
import util.extensions.exhaustive
import util.extensions.hide
import util.extensions.launch
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.extensions.withArguments
import util.notification.SdmNotificationBuilder
import util.state2.ImageSpec
import util.state2.UiText
import util.theme.enableLayoutTransitions

class SettingsAddressOverviewFragment : BaseFragment() {
    /**
     * Each view accessor below looks the view up again on every read through requireView(). None
     * may be touched before onViewCreated or after onDestroyView, where requireView() throws
     * IllegalStateException.
     */
    private val emerald_toolbar: MaterialToolbar get() = requireView().findViewById(R.id.emerald_toolbar)
    private val linear_parent: LinearLayout get() = requireView().findViewById(R.id.linear_parent)
    private val address_overview_sdm_placeholder: View get() = requireView().findViewById(R.id.address_overview_sdm_placeholder)
    private val settings_address_error_contentstate: EmeraldContentStateLayout get() = requireView().findViewById(R.id.settings_address_error_contentstate)
    private val representative_customer_shortname_info: View get() = requireView().findViewById(R.id.representative_customer_shortname_info)
    private val current_customer: View get() = requireView().findViewById(R.id.current_customer)
    private val title: TextView get() = requireView().findViewById(R.id.title)
    private val switcher_image: ImageView get() = requireView().findViewById(R.id.switcher_image)
    private val representative_customer_address_info: View get() = requireView().findViewById(R.id.representative_customer_address_info)
    private val contentstate_secondary_error: EmeraldContentStateLayout get() = requireView().findViewById(R.id.contentstate_secondary_error)
    private val preferred_address: View get() = requireView().findViewById(R.id.preferred_address)
    private val preferred_address_formatted: TextView get() = requireView().findViewById(R.id.preferred_address_formatted)
    private val preferred_address_change_button: Button get() = requireView().findViewById(R.id.preferred_address_change_button)
    private val official_address: View get() = requireView().findViewById(R.id.official_address)
    private val official_address_formatted: TextView get() = requireView().findViewById(R.id.official_address_formatted)
    private val official_address_description: TextView get() = requireView().findViewById(R.id.official_address_description)
    private val official_address_change_button: Button get() = requireView().findViewById(R.id.official_address_change_button)
    private val change_preferred_address_button: Button get() = requireView().findViewById(R.id.change_preferred_address_button)

    /**
     * Created lazily on first use, with SdmScreenCode.CHANGE_ADDRESS passed to Koin as its
     * parameter.
     */
    private val sdmViewModel by viewModel<SdmScreenViewModel> {
        parametersOf(SdmScreenCode.CHANGE_ADDRESS)
    }

    /**
     * The view model receives the ScreenType stored under "SCREEN_TYPE". Because the delegate is
     * lazy, the arguments are only read at first access, which happens in observeViewModel.
     */
    private val settingsViewModel by viewModel<SettingsAddressOverviewViewModel> {
        parametersOf(requireArguments().getParcelable("SCREEN_TYPE"))
    }

    /**
     * Resolved under the qualifier "SettingsAddressOverviewFragmentNavigator" with the host
     * activity and the two intents from the arguments. These argument keys must match the ones
     * written by buildArguments.
     */
    private val navigator by inject<AddressNavigator>(named("SettingsAddressOverviewFragmentNavigator")) {
        parametersOf(
            activity,
            requireArguments().getParcelable("FINISH_INTENT"),
            requireArguments().getParcelable("CLOSE_INTENT")
        )
    }

    /**
     * Both are created in setupRepresentativeSheet, and every use goes through a safe call. A
     * state that arrives while they are null is skipped rather than failing.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var addressPicker: AccountSwitchView? = null

    /**
     * setupToolbar must run before observeViewModel, because the button-state observer uses
     * bottomSheetDialog and addressPicker, which setupToolbar creates. In the other order a
     * Visible state could find no dialog and be dropped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeViewModel()
    }

    /**
     * Dismisses and drops the picker dialog, which setupRepresentativeSheet rebuilds for each new
     * view. addressPicker keeps its old reference until then.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissBottomSheet()
    }

    /**
     * Besides the toolbar, this sets up the picker sheet, layout transitions on linear_parent and
     * the SDM notification. The navigation click always finishes the activity, whichever icon
     * updateToolbarIcons picks.
     */
    private fun setupToolbar() {
        emerald_toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        setupRepresentativeSheet()

        linear_parent.enableLayoutTransitions()

        showSdmNotification(sdmViewModel.uiModel)

        updateToolbarIcons()
    }

    private fun updateToolbarIcons() {
        // A missing "SCREEN_TYPE" argument, as after newInstance(null), throws here during
        // onViewCreated. DefaultScreenType gets a back icon and label; SelectedBcAddress gets a
        // close icon and label.
        when (requireArguments().getParcelable<ScreenType>("SCREEN_TYPE") ?: throw NullPointerException("ScreenType can't be null")) {
            is ScreenType.DefaultScreenType -> {
                emerald_toolbar.setNavigationIcon(R.drawable.sy_toolbar_back)
                emerald_toolbar.setNavigationContentDescription(com.calrinor.nl.mobile.payments.R.string.core_button_back)
            }
            is ScreenType.SelectedBcAddress -> {
                emerald_toolbar.setNavigationIcon(R.drawable.sy_toolbar_close)
                emerald_toolbar.setNavigationContentDescription(com.calrinor.nl.mobile.payments.R.string.core_button_close_acc)
            }
        }.exhaustive
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again for each new view.
     */
    private fun observeViewModel() {
        with(settingsViewModel) {
            getUiState().observe(viewLifecycleOwner) {
                // AddressScreenInit uses the primary content state. GetAddressLoading goes to
                // showAddressLoaded, which shows loading only in the secondary area.
                when (it) {
                    is AddressScreenState.AddressResult2 -> showAddressState(it)
                    is AddressScreenState.RepresentativeCustomersError -> showPrimaryError(it)
                    is AddressScreenState.GetAddressError -> showSecondaryError(it)
                    is AddressScreenState.AddressScreenInit -> showLoading()
                    is AddressScreenState.GetAddressLoading -> showAddressLoaded(it)
                }.exhaustive
            }

            // Empty and Visible both leave current_customer clickable; only Hidden disables it.
            // Empty and Hidden both hide the sheet.
            getButtonState().observe(viewLifecycleOwner) {
                when (it) {
                    is AccountsVisibilityState.Empty -> hideRepresentativeSheet()
                    is AccountsVisibilityState.Hidden -> hideSwitcher()
                    is AccountsVisibilityState.Visible -> showRepresentativeSheet(it)
                }.exhaustive
            }

            // The view model only chooses the route. The navigator maps it to an intent, which
            // comes back through navEvents below.
            getNavigationEvents().observe(viewLifecycleOwner) {
                when (it) {
                    is AddressChangeEvent.ChangeAddressEvent ->
                        navigator.navigate(AddressNavigator.Route.ChangeAddress(it.changeAddressIntention))
                }.exhaustive
            }
        }

        // Intents are started through the launch extension. A Quit event with a null intent
        // launches nothing.
        navigator.navEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is AddressNavigator.NavEvent.ChangeAddress -> launch { event.intent }
                is AddressNavigator.NavEvent.Quit -> event.intent?.let { intent -> launch { intent } }
            }.exhaustive
        }
    }

    /**
     * The branch on uiModel decides which address rows and buttons are shown. Every change button
     * that ends up visible is gated by addressChangeAllowed.
     */
    private fun showAddressState(it: AddressScreenState.AddressResult2) {
        // Reset any shown error.
        settings_address_error_contentstate.reset()
        contentstate_secondary_error.reset()

        // Make sure the layout with the addresses is shown.
        representative_customer_address_info.show()

        when (val address = it.uiModel) {
            is AddressState.BothAddresses -> {
                showOfficialAndPreferredAddress(address.officialAddress, address.preferredAddress, it.addressChangeAllowed)
            }
            is AddressState.PreferredAddressOnly -> {
                showPreferredAddressOnly(address.preferredAddress, it.addressChangeAllowed)
            }
            is AddressState.OfficialAddressOnly -> {
                showOfficialAddressOnly(address.officialAddress, it.addressChangeAllowed)
            }
        }.exhaustive
        // Runs after every branch, so the shortname row follows the screen type whichever address
        // layout was chosen.
        updateShortnameInfo(it.shortName, it.screenType)
    }

    /**
     * Shared by the result, error and loading states. For DefaultScreenType with shortName "ABC",
     * the title shows "ABC" and its content description is the switch-account label, a space, then
     * "ABC". SelectedBcAddress hides the whole row and leaves the title untouched.
     */
    private fun updateShortnameInfo(shortName: String, screenType: ScreenType) {
        when (screenType) {
            is ScreenType.DefaultScreenType -> {
                representative_customer_shortname_info.show()
                title.text = shortName
                title.contentDescription =
                    getString(R.string.change_address_switchAccount_acc) + " " + shortName
            }
            is ScreenType.SelectedBcAddress -> {
                representative_customer_shortname_info.hide()
            }
        }.exhaustive
    }

    /**
     * With both addresses, the official description and the extra change-preferred button are
     * hidden, and each address keeps its own change button.
     */
    private fun showOfficialAndPreferredAddress(officialAddress: String, preferredAddress: String, addressChangeAllowed: Boolean) {
        showPreferredAddress(preferredAddress, addressChangeAllowed)
        showOfficialAddress(officialAddress, addressChangeAllowed)
        official_address_description.hide()
        change_preferred_address_button.hide()
    }

    /**
     * The only layout that can show change_preferred_address_button. Its listener is set again on
     * each call, replacing the previous one, and it sends AccountSelectionBack.
     */
    private fun showOfficialAddressOnly(officialAddress: String, addressChangeAllowed: Boolean) {
        showOfficialAddress(officialAddress, addressChangeAllowed)
        official_address_description.show()
        preferred_address.hide()

        change_preferred_address_button.setOnClickListener {
            settingsViewModel.handleEvent(AccountSelectionEvent.AccountSelectionBack)
        }
        change_preferred_address_button.setVisibleOrGone(addressChangeAllowed)
    }

    /**
     * The official row is hidden, so only the preferred row's change button can be visible.
     */
    private fun showPreferredAddressOnly(preferredAddress: String, addressChangeAllowed: Boolean) {
        showPreferredAddress(preferredAddress, addressChangeAllowed)
        official_address.hide()
        change_preferred_address_button.hide()
    }

    /**
     * The preferred row's change button sends AccountSelectionLoad, while the official row's sends
     * AccountSelectionCancel.
     */
    private fun showPreferredAddress(preferredAddress: String, addressChangeAllowed: Boolean) {
        preferred_address.show()
        preferred_address_formatted.text = preferredAddress
        preferred_address_change_button.setVisibleOrGone(addressChangeAllowed)
        preferred_address_change_button.setOnClickListener {
            settingsViewModel.handleEvent(AccountSelectionEvent.AccountSelectionLoad)
        }
    }

    /**
     * Shows the official row; each caller decides whether its description is visible.
     */
    private fun showOfficialAddress(officialAddress: String, addressChangeAllowed: Boolean) {
        official_address.show()
        official_address_formatted.text = officialAddress
        official_address_change_button.setVisibleOrGone(addressChangeAllowed)
        official_address_change_button.setOnClickListener {
            settingsViewModel.handleEvent(AccountSelectionEvent.AccountSelectionCancel)
        }
    }

    /**
     * ErrorData turns the exception into a title and message. The error fills
     * settings_address_error_contentstate, the same layout that shows the initial loading.
     */
    private fun showPrimaryError(error: AddressScreenState.RepresentativeCustomersError) {
        val errorData = ErrorData(requireActivity(), error.cafException)
        settings_address_error_contentstate.showError(
            image = ImageSpec.DrawableResource(R.drawable.core_view_errormessage),
            title = UiText.PlainText(errorData.title),
            subtitle = UiText.PlainText(errorData.message),
            retryButtonText = UiText.StringResourceText(com.calrinor.nl.mobile.payments.R.string.core_button_retry)
        ) {
            // The primary error retries with AccountSelectionReset (the first load again), unlike
            // the secondary error, which sends AccountSelectionRetry.
            settingsViewModel.handleEvent(AccountSelectionEvent.AccountSelectionReset)
        }

        // Asks the parent for a new layout pass after the content state has changed.
        linear_parent.requestLayout()
    }

    /**
     * The failure goes to the secondary layout, and the shortname row is still refreshed from the
     * error's own shortName and screenType.
     */
    private fun showSecondaryError(error: AddressScreenState.GetAddressError) {
        val errorData = ErrorData(requireActivity(), error.cafException)
        contentstate_secondary_error.showError(
            image = ImageSpec.DrawableResource(R.drawable.core_view_errormessage),
            title = UiText.PlainText(errorData.title),
            subtitle = UiText.PlainText(errorData.message),
            retryButtonText = UiText.StringResourceText(com.calrinor.nl.mobile.payments.R.string.core_button_retry)
        ) {
            // Sends the same event as the public onRetryClicked.
            settingsViewModel.handleEvent(AccountSelectionEvent.AccountSelectionRetry)
        }

        updateShortnameInfo(error.shortName, error.screenType)
    }

    /**
     * Initial state, shown in the primary content state with the loading label.
     */
    private fun showLoading() {
        settings_address_error_contentstate.showLoading(
            title = UiText.StringResourceText(com.calrinor.nl.mobile.payments.R.string.core_label_loading)
        )
    }

    /**
     * Clears the primary area while the secondary area shows loading, and refreshes the shortname
     * row from the loading state.
     */
    private fun showAddressLoaded(state: AddressScreenState.GetAddressLoading) {
        // Reset any shown error.
        settings_address_error_contentstate.reset()

        contentstate_secondary_error.showLoading()

        updateShortnameInfo(state.shortName, state.screenType)
    }

    /**
     * The sheet is hidden but not dismissed, so a later Visible state can show the same dialog
     * again. The switcher stays tappable.
     */
    private fun hideRepresentativeSheet() {
        clearSwitcher()
        bottomSheetDialog?.hide()
    }

    /**
     * clearSwitcher re-enables the tap on current_customer. Then the picker gets the accounts and
     * the selected one, and the sheet opens.
     */
    private fun showRepresentativeSheet(selectionState: AccountsVisibilityState.Visible) {
        clearSwitcher()
        addressPicker?.setAccounts(selectionState.accounts, selectionState.selectedAccount)
        bottomSheetDialog?.show()
    }

    /**
     * Unlike Empty, this state also removes the tap on current_customer and hides the switcher
     * image.
     */
    private fun hideSwitcher() {
        disableSwitcher()
        bottomSheetDialog?.hide()
    }

    /**
     * Enables the switcher: tapping current_customer sends AccountSelectionDismiss, and the
     * switcher image is shown.
     */
    private fun clearSwitcher() {
        current_customer.setOnClickListener {
            settingsViewModel.handleEvent(AccountSelectionEvent.AccountSelectionDismiss)
        }
        current_customer.isClickable = true
        switcher_image.show()
    }

    /**
     * setOnClickListener(null) leaves a view clickable, so isClickable is cleared as well. The
     * switcher image is hidden with storeSpace = true.
     */
    private fun disableSwitcher() {
        current_customer.setOnClickListener(null)
        current_customer.isClickable = false
        switcher_image.hide(storeSpace = true)
    }

    /**
     * After this, every safe call on bottomSheetDialog does nothing until setupRepresentativeSheet
     * runs for a new view.
     */
    private fun dismissBottomSheet() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
    }

    /**
     * Builds the picker and its dialog once per view. A customer chosen in the picker is sent as
     * SelectAccount carrying that RepresentativeCustomer.
     */
    private fun setupRepresentativeSheet() {
        val accountSwitchView = AccountSwitchView(requireContext()).apply {
            listener =
                object : AccountSwitchView.AccountSelectionListener {
                    override fun onAccountSelected(representativeCustomer: RepresentativeCustomer) {
                        settingsViewModel.handleEvent(AccountSelectionEvent.SelectAccount(representativeCustomer))
                    }
                }
        }
        addressPicker = accountSwitchView

        // Cancel fires on back press or an outside tap; hide() called from code does not send
        // AccountSelectionConfirm.
        bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.Theme_Emerald_DayNight_Dialog_BottomSheetDialog).also {
            it.setContentView(accountSwitchView)
            it.setOnCancelListener {
                settingsViewModel.handleEvent(AccountSelectionEvent.AccountSelectionConfirm)
            }
            // Let the sheet open at the full height of the switch view.
            it.setOnShowListener {
                // The switch view's parent is taken as the dialog's sheet container.
                // BottomSheetBehavior.from throws IllegalArgumentException if that view carries no
                // BottomSheetBehavior.
                val bottomSheet: View = accountSwitchView.parent as View
                BottomSheetBehavior.from(bottomSheet).also { behavior ->
                    behavior.peekHeight = accountSwitchView.height
                }
            }
        }
    }

    /**
     * Public entry with the same effect as the secondary error's retry button.
     */
    fun onRetryClicked() {
        settingsViewModel.handleEvent(AccountSelectionEvent.AccountSelectionRetry)
    }

    /**
     * With a null model nothing is placed, but the parent is still asked to lay out again. The
     * click and placement callbacks report back to sdmViewModel. replacePlaceholder may return
     * null, in which case no margin is set.
     */
    private fun showSdmNotification(sdmUiModel: SdmUiModel?) {
        sdmUiModel?.let {
            SdmNotificationBuilder(it).setOnClick {
                sdmViewModel.onMessageOpened()
            }.setOnPlaced {
                sdmViewModel.onMessageShown()
            }.replacePlaceholder(address_overview_sdm_placeholder)?.let { notification ->
                notification.setBottomMargin(resources.getDimension(R.dimen.space_1))
            }
        }
        linear_parent.requestLayout()
    }

    /**
     * Applies only when the layout params support margins; other params are left alone. The value
     * is truncated, so a dimension of 12.75 px becomes 12. Assigning layoutParams back makes the
     * view pick up the change.
     */
    private fun View.setBottomMargin(margin: Number) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = margin.toInt()
            layoutParams = it
        }
    }

    /**
     * Theme and layout resources supplied to BaseFragment.
     */
    override fun getThemeResId() = R.style.Theme_Emerald_DayNight

    override fun getLayoutId() = R.layout.settings_address_overview_fragment

    /**
     * newInstance swaps a null bundle for an empty one. requireArguments then does not throw, but
     * updateToolbarIcons still throws for the missing screen type.
     */
    companion object Factory {
        fun newInstance(args: Bundle?) = SettingsAddressOverviewFragment()
            .withArguments(args ?: bundleOf())

        /**
         * Writes the three keys the fragment reads back: "FINISH_INTENT" and "CLOSE_INTENT" for
         * the navigator, and "SCREEN_TYPE" for the view model and the toolbar icon.
         */
        fun buildArguments(finishIntent: Intent, closeIntent: Intent, settingsAddressOverviewScreenType: ScreenType) =
            bundleOf(
                "FINISH_INTENT" to finishIntent,
                "CLOSE_INTENT" to closeIntent,
                "SCREEN_TYPE" to settingsAddressOverviewScreenType
            )
    }
}
