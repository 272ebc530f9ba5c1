/*
 * Renders an investment contract's self-directed overview screen and switches between loading,
 * error, welcome and full overview layouts as the portfolio state LiveData emits. Three view
 * models are resolved lazily through Koin: overview, analytics and SDM message. Two of them take
 * the Contract that create stores in the fragment arguments. Observers registered in onViewCreated
 * feed bind methods, which look up views by id on every use, and user taps go back as FilterAction
 * events or navigator calls. The filter bottom sheet exists only after bindInvestment has run
 * bindNavigationAction, so filter-sheet emissions rely on an overview state having been bound
 * first.
 */
package util.switchmap

import android.animation.AnimatorInflater
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import com.calrinor.nl.emerald.widgets.checkable.EmeraldCheckableLabel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.RealisationType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.TimePeriodType
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.payments.shared.ui.widget.AbnStyledContainer
import com.calrinor.nl.mobile.payments.shared.ui.widget.notificationWidget.AbnNotificationWidget
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.LazyThreadSafetyMode
import util.accountcard.AmountSpanFormatter
import util.parcel.ContextUtils
import util.depot.FilterPeriodSettings
import util.depot2.DepotStatus
import util.extensions.exhaustive
import util.extensions.openUrlSafely
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.extensions.showIf
import util.zf.FilterAction
import util.zp.applyContentDescription
import util.zp.clearCheckableDescriptions
import util.zp.FundItemBase
import util.zp.FundItemView
import util.zp.FundListState
import util.investment2.ExplainCutDialogFragment
import util.investment2.SelfDirectedNavigator
import util.performance.FundContractSummary
import util.performance.PercentageToggleState
import util.performance.PercentageToggleYearOffAllTimeOn
import util.performance.PercentageToggleYearOnAllTimeOff
import util.performance.PerformanceSummary
import util.performance.PortfolioState
import util.notification.SdmNotificationBuilder
import util.selfdirectedoverview.ContractAnalyticsViewModel
import util.selfdirectedoverview.SelfDirectedInvestmentOverviewViewModel
import util.selfdirectedoverview.TimePeriodFilterState
import util.theme.usingEmeraldDayNightTheme
import util.viewstate2.PercentageState
import util.viewstate2.SelfDirectedState
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Instances are expected to come from create, because the lazy view models read the contract
 * through requireArguments, which throws when no arguments bundle was set.
 */
class SelfDirectedOverviewFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.self_directed_investment_overview_fragment_old
    /**
     * Created only in bindNavigationAction, which is reached only from bindInvestment;
     * onDestroyView checks isInitialized before touching it.
     */
    private lateinit var bottomDialog: BottomSheetDialog
    /**
     * Filter sheet content, inflated with a null parent, so the root's layout params from XML are
     * not applied until the dialog sets it as content. Replaced on every bindInvestment call.
     */
    private lateinit var dialogView: View
    /**
     * LazyThreadSafetyMode.NONE skips synchronisation, so this and the other lazy members must
     * only be first touched from one thread, here the main thread in lifecycle and observer
     * callbacks.
     */
    private val overviewViewModel: SelfDirectedInvestmentOverviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(SelfDirectedInvestmentOverviewViewModel::class, null) {
            // getParcelable yields null when the key is absent, and that null is passed on as the
            // view model parameter unchanged.
            org.koin.core.parameter.parametersOf(requireArguments().getParcelable<Contract>(CONTRACT_PARCELABLE_KEY))
        }
    }
    private val sdmViewModel: SdmScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(SdmScreenViewModel::class, null) {
            org.koin.core.parameter.parametersOf(SdmScreenCode.SELF_DIR_INVESTEMENT_DASHBOARD)
        }
    }
    private val actions: SelfDirectedNavigator by lazy(LazyThreadSafetyMode.NONE) {
        get<SelfDirectedNavigator>()
    }
    /**
     * Built with the same argument contract as the overview view model, so both observe the same
     * contract.
     */
    private val summaryViewModel: ContractAnalyticsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ContractAnalyticsViewModel::class, null) {
            org.koin.core.parameter.parametersOf(requireArguments().getParcelable<Contract>(CONTRACT_PARCELABLE_KEY))
        }
    }
    private val featureToggle: FeatureToggleChecker by lazy(LazyThreadSafetyMode.NONE) {
        get<FeatureToggleChecker>()
    }
    /**
     * Returns false from the BaseFragment hook.
     */
    override fun retainOnConfigChange() = false

    /**
     * Observers are registered against viewLifecycleOwner, so they are removed when the view is
     * destroyed and re-added on each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewStates()
        observeNavigation()
        observeFilterState()

        // Tapping the alert notification's button only reports the close to analytics. Showing and
        // hiding the alert is driven by statusLiveData.
        InstrumentationCallbacks.setOnClickListenerCalled(
            requireView().findViewById<MaterialButton>(ViewIds.investments_alert_button)
        ) {
            summaryViewModel.trackScreenClosed()
        }
    }

    private fun observeViewStates() {
        // Each emission picks one layout. LoadingState shows the loader, ErrorState the error
        // content, OverviewState the full performance summary and WelcomeState the empty-contract
        // variant.
        overviewViewModel.getPortfolioState().observe(viewLifecycleOwner, Observer {
            when (it) {
                SelfDirectedState.LoadingState -> applyContentBackground()
                is SelfDirectedState.ErrorState -> {
                    showErrorState(it.error)
                }
                is SelfDirectedState.OverviewState -> {
                    bindInvestment(it.uiModelSelfDirected)
                }
                is SelfDirectedState.WelcomeState -> {
                    bindWarmWelcome(it.uiModelSelfDirectedWelcome)
                }
            }.exhaustive
        })

        // DepotStatus drives the alert item. Incomplete records a screen view and shows it;
        // Complete calls setVisibleOrGone on it.
        summaryViewModel.statusLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                DepotStatus.IncompleteStatus -> {
                    summaryViewModel.trackScreenView()

                    requireView().findViewById<View>(ViewIds.investments_alert_notification_item).show()
                }
                DepotStatus.CompleteStatus -> requireView().findViewById<View>(ViewIds.investments_alert_notification_item)
                    .setVisibleOrGone()
            }.exhaustive
        })
    }

    private fun observeFilterState() {
        // The explanation dialog opens on every true emission, hosted by childFragmentManager;
        // false emissions do nothing.
        overviewViewModel.getCutOffExplanationEnabled().observe(viewLifecycleOwner, Observer { isEnabled ->
            if (isEnabled) {
                ExplainCutDialogFragment.show(childFragmentManager)
            }
        })
        // Only TimePeriodFilterDialogState is handled, and it uses dialogView and bottomDialog. An
        // emission before bindInvestment has run would hit uninitialised lateinit properties.
        overviewViewModel.getOverviewState().observe(viewLifecycleOwner, Observer {

            when (it) {
                is TimePeriodFilterState.TimePeriodFilterDialogState -> {
                    // The saved period selects which toggle state pre-checks the labels: YEARLY
                    // uses PercentageToggleYearOnAllTimeOff, ALLTIME uses
                    // PercentageToggleYearOffAllTimeOn.
                    when (it.filterPeriodSettings.timePeriodType) {
                        TimePeriodType.YEARLY -> handlePercentageFilter(PercentageToggleYearOnAllTimeOff())
                        TimePeriodType.ALLTIME -> handlePercentageFilter(PercentageToggleYearOffAllTimeOn())
                    }.exhaustive
                    val realisationSwitch = dialogView.findViewById<SwitchMaterial>(ViewIds.self_directed_switch)
                    // The switch is checked only for REALISED_AND_UNREALISED; any other
                    // realisation type leaves it off.
                    realisationSwitch.isChecked = it.filterPeriodSettings.realisationType == RealisationType.REALISED_AND_UNREALISED
                    styleFilterLabels()
                    bottomDialog.show()
                    // ScreenDismiss is sent right after the sheet is shown, in the same callback.
                    overviewViewModel.onEvent(FilterAction.ScreenAction.ScreenDismiss)
                }
            }.exhaustive
        })

    }

    private fun observeNavigation() {

        // Each navigation intent is started first. The slide-up transition is applied only when
        // the intent carries ANIMATION_UP set to true, because overridePendingTransition affects
        // the activity start that was just issued.
        actions.navigationEvents.observe(viewLifecycleOwner, Observer {
            startActivity(it)
            if (it.getBooleanExtra("ANIMATION_UP", false)) {
                requireActivity().overridePendingTransition(R.anim.slide_in_up_fast, R.anim.hold)
            }
        })
        // The toggle is read once per view creation, so searchEvents are observed only if it was
        // on when the view was created.
        if (featureToggle.isEmeraldSupport()) {
            actions.searchEvents.observe(viewLifecycleOwner, Observer {
                ContextUtils.openUrl(requireActivity(), it)
            })
        }
        // URLs from the analytics view model open through openUrlSafely, while search URLs use
        // ContextUtils.openUrl.
        summaryViewModel.messageLiveData.observe(viewLifecycleOwner, Observer { url ->
            requireActivity().openUrlSafely(url)
        })
    }

    /**
     * Runs on every resume, including returns from screens started by the navigator. The depot
     * status is rechecked and ScreenBack is sent to the overview view model.
     */
    override fun onResume() {
        super.onResume()
        summaryViewModel.checkStatus()
        overviewViewModel.onEvent(FilterAction.ScreenAction.ScreenBack)
    }

    override fun onDestroyView() {
        // The sheet is dismissed before the view goes away so a showing dialog is not left
        // attached. The guard covers welcome and error paths, which never create it.
        if (::bottomDialog.isInitialized) {
            bottomDialog.dismiss()
        }
        super.onDestroyView()
    }

    /**
     * Fills the full overview from one PerformanceSummary. It rebinds every view it touches on
     * each call, so repeated emissions overwrite earlier text, visibility and click listeners. It
     * ends by rebuilding the filter sheet.
     */
    private fun bindInvestment(summary: PerformanceSummary) {
        // uiModel may be null; bindSdmPlaceholder then leaves the placeholder untouched.
        val model = sdmViewModel.uiModel

        bindSdmPlaceholder(
            model,
            requireView().findViewById(ViewIds.investment_sdm_placeholder)
        )


        // Both percentage states route their toggle model into handlePercentageFilter, which
        // updates the labels in the dialogView current at emission time.
        overviewViewModel.getDialogState().observe(viewLifecycleOwner, Observer {
            when (it) {
                is PercentageState.ShowThisYearPercentage -> {
                    handlePercentageFilter(it.uiModel)
                }
                is PercentageState.ShowAllYearPercentage -> {
                    handlePercentageFilter(it.uiModel)
                }
            }.exhaustive
        })

        // Clears any loading or error overlay left by applyContentBackground or showErrorState.
        requireView().findViewById<ContentStateView>(ViewIds.content_state_view).reset()

        requireView().findViewById<TextView>(ViewIds.investment_type).text = summary.getContractNumber()

        requireView().findViewById<TextView>(ViewIds.investment_id).text = summary.getContractName()

        bindActionButton()

        bindNotification(summary)

        bindMessageButton(summary)

        requireView().findViewById<TextView>(ViewIds.investment_total_amount).text =
            AmountSpanFormatter.format(summary.getAmount())

        requireView().findViewById<AbnStyledContainer>(ViewIds.styled_container)
            .setNavigationTitle(summary.getContractNumber())


        requireView().findViewById<TextView>(ViewIds.investments_portfolio_title).text =
            getString(R.string.investments_label_totalAmount)

        // The info icon first cancels any pending filter action, then opens the portfolio info
        // screen.
        requireView().findViewById<FrameLayout>(ViewIds.investments_profit_info_icon).visibility = View.VISIBLE
        InstrumentationCallbacks.setOnClickListenerCalled(
            requireView().findViewById<FrameLayout>(ViewIds.investments_profit_info_icon)
        ) {
            overviewViewModel.onEvent(FilterAction.FilterEvent.CancelFilter)
            actions.openPortfolioInfo(requireContext())
        }

        requireView().findViewById<ImageView>(ViewIds.portfolio_icon).visibility = View.GONE

        // The default header text; it is replaced below with getResultLabelId when the summary has
        // a result.
        requireView().findViewById<TextView>(ViewIds.investment_profit_loss_header).text =
            getText(R.string.investments_label_totalProfit)

        // The efficiency block and its error placeholder are driven by hasNoResult and hasResult
        // respectively, so normally exactly one is visible.
        requireView().findViewById<FrameLayout>(ViewIds.investment_efficiency_error_state).showIf { summary.hasNoResult() }

        requireView().findViewById<FlexboxLayout>(ViewIds.investment_efficiency).showIf { summary.hasResult() }

        if (summary.hasResult()) {
            requireView().findViewById<TextView>(ViewIds.investment_gross_performance_amount).text =
                AmountSpanFormatter.format(summary.getResultAmount())

            requireView().findViewById<TextView>(ViewIds.investment_profit_loss_header).text =
                getText(summary.getResultLabelId())

            // The percentage text and arrow appear only for a collapsed summary, and the
            // percentage text and styling below are set only in that case.
            requireView().findViewById<TextView>(ViewIds.investment_percentage_amount)
                .showIf { summary.isCollapsed() }

            requireView().findViewById<ImageView>(ViewIds.investment_percentage_arrow)
                .showIf { summary.isCollapsed() }

            if (summary.isCollapsed()) {
                requireView().findViewById<TextView>(ViewIds.investment_percentage_amount).text =
                    summary.getPercentageText()

                // Trend to style mapping: EmptyState gives positive colour with the up arrow,
                // LoadingState negative colour with the down arrow, ErrorState neutral colour and
                // no arrow, because arrowRes stays 0.
                when (summary.getPercentageTrend()) {
                    PortfolioState.EmptyState -> {
                        setPercentageStyle(
                            R.color.positive_400,
                            com.calrinor.nl.mobile.payments.R.drawable.sy_arrow_stockup
                        )
                    }
                    PortfolioState.LoadingState -> {
                        setPercentageStyle(
                            R.color.negative_400,
                            com.calrinor.nl.mobile.payments.R.drawable.sy_arrow_stockdown
                        )
                    }
                    PortfolioState.ErrorState -> setPercentageStyle(R.color.neutral_100)
                }.exhaustive
            }
        }

        // The received total and its error text are toggled by opposite flags; the amount text is
        // formatted only when it will be visible.
        requireView().findViewById<TextView>(ViewIds.investments_dividend_and_coupons_total_amount)
            .showIf { summary.hasAmountReceived() }

        requireView().findViewById<TextView>(ViewIds.investment_dividend_and_coupons_error_state)
            .showIf { summary.hasNoAmountReceived() }

        if (summary.hasAmountReceived()) {
            requireView().findViewById<TextView>(ViewIds.investments_dividend_and_coupons_total_amount).text =
                AmountSpanFormatter.format(summary.getAmountReceived())
        }

        // The portfolio button shows only for collapsed summaries, and its count label is set only
        // then.
        requireView().findViewById<LinearLayout>(ViewIds.selfdirected_portfolio_button)
            .showIf { summary.isCollapsed() }

        if (summary.isCollapsed()) {
            // The same getIconResId value picks the plural form and fills the format argument, so
            // 1 selects the singular string and 3 the plural with 3 inserted.
            requireView().findViewById<TextView>(ViewIds.selfdirected_portfolio_count).text = resources.getQuantityString(
                R.plurals.investments_label_portfolioProducts,
                summary.getIconResId(),
                summary.getIconResId()
            )

        }

        // The listener is attached even when the button is hidden. view?.top passes the root
        // view's top offset, or 0 when the view is already gone.
        InstrumentationCallbacks.setOnClickListenerCalled(
            requireView().findViewById<LinearLayout>(ViewIds.selfdirected_portfolio_button)
        ) {
            actions.openPortfolio(
                requireActivity(),
                overviewViewModel.getContract(),
                view?.top ?: 0
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.selfdirected_outliers_item).showIf {
            summary.hasPositions()
        }

        // Cleared on every bind so rows from an earlier emission are not duplicated when positions
        // are added again.
        requireView().findViewById<LinearLayout>(ViewIds.fund_items_container).removeAllViews()

        if (summary.hasPositions()) {
            // One FundItemView is created per position item, added in list order, and wired to
            // handlePositionClick with its own item.
            summary.getPositionItems().forEach { portfolioItem ->
                FundItemView(requireActivity()).apply {
                    bindItem(portfolioItem)
                    requireView().findViewById<LinearLayout>(ViewIds.fund_items_container)
                        .addView(this)
                    InstrumentationCallbacks.setOnClickListenerCalled(this@apply) {
                        handlePositionClick(portfolioItem)
                    }
                }
            }
        }

        bindSearchButton(summary)

        // Besides the back arrow, this block rebuilds the filter sheet. Each bindInvestment call
        // therefore replaces dialogView and bottomDialog with a fresh inflation.
        with(requireView().findViewById<AbnStyledContainer>(ViewIds.styled_container)) {
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }

            requireView().findViewById<ImageView>(ViewIds.investment_efficiency_arrow).visibility = View.VISIBLE
            bindNavigationAction()
        }

        // The button only sends ApplyFilter. The sheet itself is shown from observeFilterState
        // when a TimePeriodFilterDialogState arrives.
        InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById<View>(ViewIds.investment_filter_button)) {
            overviewViewModel.onEvent(FilterAction.FilterEvent.ApplyFilter)
        }
    }

    /**
     * With the toggle on, the position goes to fetchPositionUrl and a screen view is tracked.
     * Otherwise a one-element list opens the native position details screen. Both paths build the
     * Position from the same three fields.
     */
    private fun handlePositionClick(portfolioItem: FundItemBase) {
        if (featureToggle.isEmeraldSupport()) {
            val position = Position(
                portfolioItem.fundItem.position,
                portfolioItem.currencyCode,
                portfolioItem.exchangeNames
            )
            actions.fetchPositionUrl(
                overviewViewModel.getContract(),
                position
            )

            overviewViewModel.trackScreenView()
        } else {
            val selectedPositions: ArrayList<Position> = arrayListOf()
            selectedPositions.add(
                Position(
                    portfolioItem.fundItem.position,
                    portfolioItem.currencyCode,
                    portfolioItem.exchangeNames
                )
            )
            actions.openPositionDetails(
                requireActivity(),
                overviewViewModel.getContract(),
                selectedPositions
            )
        }
    }

    /**
     * The toggle selects which of two search buttons is used. Only that button's visibility and
     * click are bound here; the other is left as the layout or earlier binds set it.
     */
    private fun bindSearchButton(summary: PerformanceSummary) {
        if (featureToggle.isEmeraldSupport()) {
            requireView().findViewById<View>(ViewIds.selfdirected_instruments_search_sso_button)
                .showIf { summary.isContractEligible() }
            InstrumentationCallbacks.setOnClickListenerCalled(
                requireView().findViewById<View>(ViewIds.selfdirected_instruments_search_sso_button)
            ) {
                actions.searchAddress(overviewViewModel.getContract())
                overviewViewModel.trackHelpClicked()
            }
        } else {
            requireView().findViewById<View>(ViewIds.selfdirected_instruments_search_button)
                .showIf { summary.isContractEligible() }

            InstrumentationCallbacks.setOnClickListenerCalled(
                requireView().findViewById<View>(ViewIds.selfdirected_instruments_search_button)
            ) {
                actions.openOrderFlow(
                    requireContext(),
                    overviewViewModel.getContract()
                )
            }
        }
    }

    /**
     * Builds the filter sheet: inflates its view under the day/night theme, wraps it in a new
     * BottomSheetDialog and wires every control. The controls send events, except save, which
     * collects the final selection.
     */
    private fun bindNavigationAction() {
        dialogView = layoutInflater.usingEmeraldDayNightTheme()
            .inflate(R.layout.self_directed_dashboard_overview_filter_fragment_old, null)

        bottomDialog = BottomSheetDialog(requireActivity()).apply {
            setContentView(dialogView)
        }

        InstrumentationCallbacks.setOnClickListenerCalled(
            dialogView.findViewById<ImageView>(ViewIds.filter_close_button)
        ) {
            bottomDialog.dismiss()
        }

        // The labels only report taps; their checked state is later set from the view model
        // through handlePercentageFilter.
        InstrumentationCallbacks.setOnClickListenerCalled(
            dialogView.findViewById<EmeraldCheckableLabel>(ViewIds.self_directed_thisyear_percentage_button)
        ) {
            overviewViewModel.onEvent(FilterAction.FilterEvent.ThisYearSelected)
        }

        InstrumentationCallbacks.setOnClickListenerCalled(
            dialogView.findViewById<EmeraldCheckableLabel>(ViewIds.self_directed_alltime_percentage_button)
        ) {
            overviewViewModel.onEvent(FilterAction.FilterEvent.AllTimeSelected)
        }

        // CompoundButton toggles its checked state before the click listener runs, so isChecked
        // here is the new value: on sends RealisedSwitchOn, off sends RealisedSwitchOff.
        InstrumentationCallbacks.setOnClickListenerCalled(
            dialogView.findViewById<SwitchMaterial>(ViewIds.self_directed_switch)
        ) {
            with(dialogView.findViewById<SwitchMaterial>(ViewIds.self_directed_switch)) {
                when (this.isChecked) {
                    true -> overviewViewModel.onEvent(FilterAction.FilterEvent.RealisedSwitchOn)
                    false -> overviewViewModel.onEvent(FilterAction.FilterEvent.RealisedSwitchOff)
                }
            }
        }

        InstrumentationCallbacks.setOnClickListenerCalled(
            dialogView.findViewById<TextView>(ViewIds.filter_save_button)
        ) {
            // Save reads the controls directly. For example, this-year unchecked and switch on
            // yields ALLTIME with REALISED_AND_UNREALISED; any unchecked this-year label means
            // ALLTIME.
            val timePeriod =
                if (dialogView.findViewById<EmeraldCheckableLabel>(ViewIds.self_directed_thisyear_percentage_button).isChecked) {
                    TimePeriodType.YEARLY
                } else TimePeriodType.ALLTIME
            val realisation =
                if (dialogView.findViewById<SwitchMaterial>(ViewIds.self_directed_switch).isChecked) {
                    RealisationType.REALISED_AND_UNREALISED
                } else RealisationType.UNREALISED

            // The sheet is dismissed before the save event is sent, so the view model reacts with
            // the sheet already closing.
            bottomDialog.dismiss()
            overviewViewModel.onEvent(
                FilterAction.FilterEvent.OnFilterSaveClicked(
                    FilterPeriodSettings(
                        timePeriod,
                        realisation
                    )
                )
            )
        }

        // Open the filter sheet fully expanded
        bottomDialog.setOnShowListener {
            // requireNotNull throws IllegalArgumentException if the dialog has no
            // design_bottom_sheet container.
            val bottomSheet = requireNotNull(
                (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            )
            // Without this, BottomSheetBehavior can open at its peek height and leave part of the
            // filter hidden.
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Existing descriptions are cleared, then both checked states are set from the model, then
     * descriptions are reapplied. Descriptions are therefore always rebuilt after the checked
     * state changes.
     */
    private fun handlePercentageFilter(uiModel: PercentageToggleState) {
        clearPercentageLabels()
        dialogView.findViewById<EmeraldCheckableLabel>(ViewIds.self_directed_thisyear_percentage_button).isChecked =
            uiModel.isThisYearActive()
        dialogView.findViewById<EmeraldCheckableLabel>(ViewIds.self_directed_alltime_percentage_button).isChecked =
            uiModel.isAllTimeActive()
        styleFilterLabels()
    }

    private fun clearPercentageLabels() {
        dialogView.findViewById<EmeraldCheckableLabel>(ViewIds.self_directed_thisyear_percentage_button).clearCheckableDescriptions()
        dialogView.findViewById<EmeraldCheckableLabel>(ViewIds.self_directed_alltime_percentage_button).clearCheckableDescriptions()
    }

    /**
     * The this-year label gets (1, 2) and the all-time label (2, 2); the same call runs after
     * every checked-state update.
     */
    private fun styleFilterLabels() {
        dialogView.findViewById<EmeraldCheckableLabel>(ViewIds.self_directed_thisyear_percentage_button).applyContentDescription(1, 2)
        dialogView.findViewById<EmeraldCheckableLabel>(ViewIds.self_directed_alltime_percentage_button).applyContentDescription(2, 2)
    }

    /**
     * Binds the same screen for a contract with nothing to show. Amount, efficiency, portfolio and
     * positions areas are hidden, their error placeholders and the welcome message are shown, and
     * the search button is always visible. The filter sheet is not built on this path.
     */
    private fun bindWarmWelcome(summary: FundContractSummary) {
        val model = sdmViewModel.uiModel

        bindSdmPlaceholder(
            model,
            requireView().findViewById(ViewIds.investment_sdm_placeholder)
        )

        requireView().findViewById<ContentStateView>(ViewIds.content_state_view).reset()

        requireView().findViewById<TextView>(ViewIds.investment_type).text = summary.getContractTitle()

        requireView().findViewById<TextView>(ViewIds.investment_id).text = summary.getContractSubtitle()

        requireView().findViewById<AbnStyledContainer>(ViewIds.styled_container)
            .setNavigationTitle(summary.getContractTitle())


        bindActionButton()

        bindNotification(summary)

        bindMessageButton(summary)

        // showIf with a constant forces the state regardless of the summary; the true and false
        // calls below follow the same pattern.
        requireView().findViewById<View>(ViewIds.investment_message_item).showIf { true }

        requireView().findViewById<TextView>(ViewIds.investment_message_title).text =
            getText(R.string.investments_title_warmwelcome)

        requireView().findViewById<TextView>(ViewIds.investment_message_body).text =
            getText(R.string.investments_message_warmwelcome)

        requireView().findViewById<TextView>(ViewIds.investments_portfolio_title).text =
            getString(R.string.investments_label_totalAmount)

        requireView().findViewById<ImageView>(ViewIds.portfolio_icon).showIf { false }

        requireView().findViewById<TextView>(ViewIds.investment_total_amount).showIf { false }

        requireView().findViewById<TextView>(ViewIds.investment_portfolio_error_state).showIf { true }

        requireView().findViewById<TextView>(ViewIds.investment_profit_loss_header).text =
            getText(R.string.investments_label_totalProfit)

        requireView().findViewById<FlexboxLayout>(ViewIds.investment_efficiency).showIf { false }

        requireView().findViewById<FrameLayout>(ViewIds.investment_efficiency_error_state).showIf { true }

        requireView().findViewById<LinearLayout>(ViewIds.selfdirected_portfolio_button).showIf { false }

        requireView().findViewById<LinearLayout>(ViewIds.selfdirected_outliers_item).showIf { false }

        // Same toggle split as bindSearchButton, but without the eligibility check.
        if (featureToggle.isEmeraldSupport()) {
            requireView().findViewById<View>(ViewIds.selfdirected_instruments_search_sso_button)
                .showIf { true }

            InstrumentationCallbacks.setOnClickListenerCalled(
                requireView().findViewById<View>(ViewIds.selfdirected_instruments_search_sso_button)
            ) {
                actions.searchAddress(overviewViewModel.getContract())
                overviewViewModel.trackHelpClicked()
            }
        } else {
            requireView().findViewById<View>(ViewIds.selfdirected_instruments_search_button)
                .showIf { true }

            InstrumentationCallbacks.setOnClickListenerCalled(
                requireView().findViewById<View>(ViewIds.selfdirected_instruments_search_button)
            ) {
                actions.openOrderFlow(
                    requireContext(),
                    overviewViewModel.getContract()
                )
            }
        }

        with(requireView().findViewById<AbnStyledContainer>(ViewIds.styled_container)) {
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * The error path uses its own SDM placeholder id, then fills the content state view with title
     * and message from ErrorData built from the exception.
     */
    private fun showErrorState(error: ServerDataException) {
        val model = sdmViewModel.uiModel

        bindSdmPlaceholder(
            model,
            requireView().findViewById(ViewIds.investment_error_sdm_placeholder)
        )


        val errorData = ErrorData(activity, error)
        requireView().findViewById<ContentStateView>(ViewIds.content_state_view)
            .showError(
                errorData.title,
                errorData.message,
                R.raw.feedback_alert,
                null,
                context?.getString(R.string.investments_guided_button_error_message_graph)
            )

        // Retry sends ClearFilter; the screen waits for the next portfolio state emission to leave
        // the error view.
        requireView().findViewById<ContentStateView>(ViewIds.content_state_view)
            .setListener(object : ContentStateListener {
                override fun onRetry() {
                    overviewViewModel.onEvent(FilterAction.FilterEvent.ClearFilter)
                }
            })
    }

    /**
     * The notification is shown and filled only when the summary has both header and details. Both
     * summary types used here are FundListState.
     */
    private fun bindNotification(summary: FundListState) {
        requireView().findViewById<AbnNotificationWidget>(ViewIds.investment_notification)
            .showIf { summary.hasHeaderAndDetails }

        if (summary.hasHeaderAndDetails) {
            requireView().findViewById<AbnNotificationWidget>(ViewIds.investment_notification).show(
                summary.headerText,
                summary.detailsText
            )
        }
    }

    /**
     * The order button is visible only with order entries. A missing order list shows error text
     * in neutral colour and no new click listener. Otherwise it shows the order description, opens
     * order status on tap and lifts on touch.
     */
    private fun bindMessageButton(summary: FundListState) {
        requireView().findViewById<View>(ViewIds.investment_message_button)
            .showIf { summary.hasOrderEntries }

        if (summary.hasOrderEntries) {
            if (summary.isOrderListMissing) {
                requireView().findViewById<TextView>(ViewIds.investment_message_button_body).text =
                    getString(R.string.investments_content_error)
                requireView().findViewById<TextView>(ViewIds.investment_message_button_body).setTextColor(
                    resources.getColor(
                        R.color.neutral_100
                    )
                )
            } else {
                requireView().findViewById<TextView>(ViewIds.investment_message_button_body)
                    .text = summary.getOrderDescription(requireActivity().resources)

                requireView().findViewById<View>(ViewIds.investment_message_button).also {
                    InstrumentationCallbacks.setOnClickListenerCalled(it) {
                        actions.openOrderStatus(
                            requireActivity(),
                            overviewViewModel.getContract()
                        )
                    }
                    // The state list animator lifts the card while pressed; it is set only in the
                    // clickable branch.
                    it.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                        it.context,
                        R.animator.lift_on_touch
                    )
                }
            }
        }
    }

    /**
     * Sets the container's action button label and routes its click to self-service for the
     * current contract. Called from both the overview and welcome binds.
     */
    private fun bindActionButton() {

        requireView().findViewById<AbnStyledContainer>(ViewIds.styled_container).setActionButtonText(
            getString(
                R.string.core_button_selfService
            )
        )

        requireView().findViewById<AbnStyledContainer>(ViewIds.styled_container).setOnDirectActionButtonClick {
            actions.openSelfService(
                requireActivity(),
                overviewViewModel.getContract()
            )
        }

    }

    /**
     * arrowRes 0 is the no-arrow value: the arrow is hidden. Otherwise the drawable is set and
     * tinted with the same colour as the text. If the fragment has no context, nothing is changed.
     */
    private fun setPercentageStyle(colorRes: Int, arrowRes: Int = 0) {
        context?.let { context ->
            requireView().findViewById<TextView>(ViewIds.investment_percentage_amount)
                .setTextColor(ContextCompat.getColor(context, colorRes))

            if (arrowRes == 0) {
                requireView().findViewById<ImageView>(ViewIds.investment_percentage_arrow).visibility =
                    View.GONE
            } else {
                requireView().findViewById<ImageView>(ViewIds.investment_percentage_arrow)
                    .setImageResource(arrowRes)

                // Tinting runs after setImageResource so it applies to the newly set drawable.
                DrawableCompat.setTint(
                    requireView().findViewById<ImageView>(ViewIds.investment_percentage_arrow).drawable,
                    ContextCompat.getColor(context, colorRes)
                )
            }
        }
    }

    /**
     * Used for LoadingState; passes no loader text and a white background colour to showLoading.
     */
    private fun applyContentBackground() {
        requireView().findViewById<ContentStateView>(ViewIds.content_state_view).showLoading(
            null,
            ContextCompat.getColor(requireContext(), R.color.white)
        )
    }

    // Shows the SDM message in the placeholder when there is one
    private fun bindSdmPlaceholder(model: SdmUiModel?, placeholder: View) {
        // The click and placement callbacks report opened and shown events back to the SDM view
        // model.
        if (model != null) {
            SdmNotificationBuilder(model)
                .setOnClick { sdmViewModel.onMessageOpened() }
                .setOnPlaced { sdmViewModel.onMessageShown() }
                .replacePlaceholder(placeholder)
        }
    }

    companion object {

        /**
         * Bundle key shared by create and the lazy view model lookups; both must use the same key.
         */
        private const val CONTRACT_PARCELABLE_KEY = "CONTRACT_BUNDLE"

        /**
         * Builds the fragment with the contract stored in its arguments, which also keeps it
         * across fragment re-creation.
         */
        fun create(contract: Contract): SelfDirectedOverviewFragment {
            return SelfDirectedOverviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CONTRACT_PARCELABLE_KEY, contract)
                }
            }
        }
    }
}
