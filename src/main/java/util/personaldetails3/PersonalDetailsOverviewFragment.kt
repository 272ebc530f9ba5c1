/*
 * Shows a personal-details overview for whichever business contact is selected in an activity-wide
 * selector, and lets the user open the selector, retry a failed load or continue to a review
 * summary. Selector state reaching handleBcState asks the overview view model to load sections,
 * and that view model's resource stream then drives the loading, success and error states. On
 * success the data is handed to child section fragments found by tag, and an approval summary
 * decides whether the review banner and confirm button appear. All view access goes through a
 * binding that is only valid between onCreateView and onDestroyView.
 */
package util.personaldetails3

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewSection
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewSectionFragment
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.banner.PeriodicDataReviewBannerFragment
import util.binding4.PersonalDetailsOverviewFragmentBinding
import util.bcselector.BusinessContactsState
import util.bcselector.BusinessContactsViewModel
import util.bcselector.RepresentedCustomersBottomSheet
import util.adx.RepresentedCustomer
import util.event.Event
import util.extensions.setMargins
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.extensions.withArguments
import util.navigation.NavigationTarget
import util.navigation.PersonalDetailsNavigationViewModel
import util.notification.SdmNotificationBuilder
import util.reload.Resource
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.summary.SummaryUiModel
import util.theme.blockScrolling
import util.theme.enableLayoutTransitions
import util.theme.unblockScrolling
import util.theme.unblockScrollingIf

internal class PersonalDetailsOverviewFragment : Fragment() {

    /**
     * Holds the inflated layout only while the view exists; it is cleared in onDestroyView so the
     * destroyed view hierarchy is not kept alive.
     */
    private var _binding: PersonalDetailsOverviewFragmentBinding? = null
    private val viewModel: PersonalDetailsOverviewViewModel by viewModel()
    /**
     * Koin builds this view model with the screen code as a constructor parameter, so it serves
     * the message for this screen only.
     */
    private val sdmViewModel: SdmScreenViewModel by viewModel {
        parametersOf(SdmScreenCode.PERSONAL_DATA)
    }
    /**
     * Scoped to the host activity rather than this fragment, so the bottom sheet opened from here
     * and this fragment see the same selection state.
     */
    private val bcSelectorViewModel: BusinessContactsViewModel by sharedViewModel()
    private val contentViewModel: PersonalDetailsNavigationViewModel by sharedViewModel()

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Falls back to false when the fragment has no arguments or the key is absent, for example
     * when it was not created through newInstance.
     */
    private val hasIdvFlowCompleted: Boolean get() = arguments?.getBoolean(EXTRA_IDV_FLOW_COMPLETED, false) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PersonalDetailsOverviewFragmentBinding.inflate(inflater, container, false)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.scrollingContent.enableLayoutTransitions()
        binding.contentLayout.enableLayoutTransitions()

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        binding.selectedBc.setOnClickListener { showBcSelectorSheet() }

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are registered again when it is recreated.
        bcSelectorViewModel.state.observe(viewLifecycleOwner, Observer(::handleBcState))
        viewModel.sections.observe(viewLifecycleOwner, Observer(::handleSectionsState))
        // Reads the message model once at view creation; it is not observed, so a model that
        // arrives later is not shown by this call.
        showSdmPlaceholder(sdmViewModel.uiModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun handleBcState(state: BusinessContactsState) {
        when (state) {
            is BusinessContactsState.Loading -> {
                showLoadingState()
            }
            is BusinessContactsState.SingleEntry -> {
                // A single contact has no picker, so only the sections are loaded and selectedBc
                // is left unchanged.
                showSectionIfSelected(state.shouldReloadDependentData, state.currentRepresentedCustomer.bcNumber)
            }
            is BusinessContactsState.MultipleEntries -> {
                showSelectedCustomer(state.currentRepresentedCustomer)
                showSectionIfSelected(state.shouldReloadDependentData, state.currentRepresentedCustomer.bcNumber)
            }
        }
    }

    private fun showSectionIfSelected(event: Event<Boolean>, bcNumber: String) {
        // Only an explicit true triggers a load; a null or false result leaves the currently shown
        // state as it is.
        if (event.getContentIfNotHandled() == true) {
            viewModel.loadSections(bcNumber, hasIdvFlowCompleted)
        }
    }

    private fun handleSectionsState(state: Resource<PersonalDetailsUiModel>) {
        when (state) {
            is Resource.Loading -> showLoadingState()
            is Resource.Success -> showSections(requireNotNull(state.data))
            is Resource.Error -> showErrorState()
        }
    }

    private fun showLoadingState() {
        // The confirm button is hidden and toolbar collapsing is blocked while the content area
        // shows the loading state.
        binding.pdrConfirmButton.setVisibleOrGone()
        binding.collapsingToolbar.blockScrolling()
        binding.contentStateView.showState(
            ContentState.Loading(
                titleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(R.string.personalData_loading_title),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
                )
            )
        )
    }

    /**
     * Scrolling is unblocked and the banner and sections are filled in before the content view
     * switches to its success state.
     */
    private fun showSections(details: PersonalDetailsUiModel) {
        binding.collapsingToolbar.unblockScrolling()
        updateBannerState(details)
        showSectionFragment(details.overviewModel.personalDataSection, TAG_PERSONAL_DETAILS_SECTION)
        showSectionFragment(details.overviewModel.preferredNameSection, TAG_PREFERRED_NAME_SECTION)
        showSectionFragment(details.overviewModel.telephoneSection, TAG_TELEPHONE_SECTION)
        showSectionFragment(details.overviewModel.emailSection, TAG_EMAIL_SECTION)
        showSectionFragment(details.overviewModel.addressSection, TAG_ADDRESS_SECTION)
        showSectionFragment(details.overviewModel.taxSection, TAG_TAX_SECTION)
        binding.contentStateView.showState(ContentState.Success())
    }

    private fun showSectionFragment(section: PersonalDetailsOverviewSection?, tag: String) {
        (childFragmentManager.findFragmentByTag(tag) as PersonalDetailsOverviewSectionFragment).setSectionDetails(section)
    }

    private fun updateBannerState(details: PersonalDetailsUiModel) {
        // A missing approval summary hides the review UI; any summary shows the confirm button,
        // enabled or disabled by isApprovalEnabled.
        when (details.approvalSummaryModel) {
            null -> showNoPdrState()
            else -> showConfirmButton(details.approvalSummaryModel, details.isApprovalEnabled)
        }
    }

    private fun showNoPdrState() {
        binding.pdrConfirmButton.setVisibleOrGone()
        // Undoes the layout changes made by showConfirmButton: banner top margin goes back to 0
        // and bottom padding drops to space_4, since no button covers the content.
        binding.pdrBannerContainer.setMargins(top = 0)
        val scrollView = binding.scrollView
        val bottomPadding = resources.getDimensionPixelSize(R.dimen.space_4)
        scrollView.setPadding(scrollView.paddingLeft, scrollView.paddingTop, scrollView.paddingRight, bottomPadding)
        PeriodicDataReviewBannerFragment.dismiss(childFragmentManager)
    }

    private fun showConfirmButton(summary: SummaryUiModel, enabled: Boolean) {
        // When disabled, the button is still shown but does not react to clicks.
        when (enabled) {
            true -> {
                binding.pdrConfirmButton.isEnabled = true
                binding.pdrConfirmButton.setOnClickListener {
                    // The view model is notified before navigating to the summary screen with the
                    // same summary model.
                    viewModel.onScreenShown()
                    contentViewModel.handleNavigationTarget(NavigationTarget.ContentTarget.Summary(summary))
                }
            }
            false -> {
                binding.pdrConfirmButton.isEnabled = false
            }
        }
        binding.pdrConfirmButton.show()
        // Once the button is laid out, pad the scroll view so its content is not hidden behind the button
        binding.pdrConfirmButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The listener removes itself, so padding is applied once per call, on the first
                // layout after the button is shown.
                v.removeOnLayoutChangeListener(this)
                val scrollView = binding.scrollView
                // Bottom padding is the button height plus a gap; for example a 120 px button with
                // space_2 at 16 px gives 136 px of padding.
                val confirmButtonHeight = binding.pdrConfirmButton.height + resources.getDimensionPixelSize(R.dimen.space_2)
                scrollView.setPadding(scrollView.paddingLeft, scrollView.paddingTop, scrollView.paddingRight, confirmButtonHeight)
            }
        })
        binding.pdrBannerContainer.setMargins(top = resources.getDimensionPixelSize(R.dimen.space_1))
        // The banner fragment is placed into the banner container of this fragment's own child
        // fragment manager.
        PeriodicDataReviewBannerFragment.show(childFragmentManager, R.id.pdr_banner_container)
    }

    private fun showErrorState() {
        binding.pdrConfirmButton.setVisibleOrGone()
        // Scrolling is released only outside portrait orientation; in portrait it stays as the
        // loading state left it.
        binding.collapsingToolbar.unblockScrollingIf { resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT }
        binding.contentStateView.showState(
            ContentState.Error(
                titleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(R.string.personalData_error_title),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
                ),
                subtitleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(R.string.personalData_error_subtitle)
                ),
                buttonSpecPrimary = EmeraldButtonSpec(
                    text = UiText.StringResourceText(R.string.core_button_retry),
                    onClickAction = ::doOnRetry
                )
            )
        )
    }

    private fun showSdmPlaceholder(sdmModel: SdmUiModel?) {
        // Without a message model the placeholder is left untouched.
        if (sdmModel == null) return
        // Opening the message and placing it in the layout are reported back to the view model as
        // two separate events.
        SdmNotificationBuilder(sdmModel)
            .setOnClick { sdmViewModel.onMessageOpened() }
            .setOnPlaced { sdmViewModel.onMessageShown() }
            .replacePlaceholder(binding.sdmPlaceholder)
    }

    private fun doOnRetry() {
        // Retries for the contact currently selected in the shared view model, with the same IDV
        // flag as the first load.
        val bcNumber = bcSelectorViewModel.getRepresentedCustomers().selected.bcNumber
        viewModel.loadSections(bcNumber, hasIdvFlowCompleted)
    }

    private fun showSelectedCustomer(customer: RepresentedCustomer) {
        binding.selectedBc.name = customer.name
        // The accessibility description includes the customer name, so the picker is announced
        // with the current selection.
        binding.selectedBc.contentDescription = getString(R.string.personalData_bcPicker_acc, customer.name)
        binding.selectedBc.show()

        // Give the short disturbance message view a bottom margin
        view?.findViewById<View>(R.id.short_disturbance_message_view)?.setMargins(bottom = resources.getDimensionPixelSize(R.dimen.space_2))
    }

    private fun showBcSelectorSheet() {
        // Checking the tag first keeps repeated taps from stacking several copies of the sheet.
        if (parentFragmentManager.findFragmentByTag(TAG_BC_SELECTOR_SHEET) == null) {
            RepresentedCustomersBottomSheet().show(parentFragmentManager, TAG_BC_SELECTOR_SHEET)
        }
    }

    internal companion object {
        private const val EXTRA_IDV_FLOW_COMPLETED = "idvFlowCompleted"
        private const val TAG_PERSONAL_DETAILS_SECTION = "PERSONAL_DETAILS_SECTION"
        private const val TAG_PREFERRED_NAME_SECTION = "PREFERRED_NAME_SECTION"
        private const val TAG_TELEPHONE_SECTION = "TELEPHONE_SECTION"
        private const val TAG_EMAIL_SECTION = "EMAIL_SECTION"
        private const val TAG_ADDRESS_SECTION = "ADDRESS_SECTION"
        private const val TAG_TAX_SECTION = "TAX_SECTION"
        private const val TAG_BC_SELECTOR_SHEET = "BC_SELECTOR_BOTTOM_SHEET"

        /**
         * The flag is stored in the fragment arguments, which the framework restores when it
         * recreates the fragment, so hasIdvFlowCompleted stays readable after recreation.
         */
        fun newInstance(idvFlowCompleted: Boolean): PersonalDetailsOverviewFragment {
            return PersonalDetailsOverviewFragment().withArguments(
                EXTRA_IDV_FLOW_COMPLETED to idvFlowCompleted
            )
        }
    }
}
