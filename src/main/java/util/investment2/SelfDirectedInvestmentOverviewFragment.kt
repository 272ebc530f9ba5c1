/*
 * Builds an Android screen for one investment contract that switches between loading, error, a
 * full performance summary and a welcome summary, following the states emitted by the investment
 * view model. A second view model drives a status alert and URL messages, a third supplies
 * server-driven message placeholders, and a navigator turns clicks into activities, URLs or
 * position lookups. The outer binding hosts a content-state container, while the success binding
 * is inflated without a parent and handed to that container each time a summary is bound.
 * Observers are registered in onViewCreated, and onResume re-runs a status check and sends a
 * screen-back event on every resume.
 */
package util.investment2

import android.animation.AnimatorInflater
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.label.EmeraldPercentageLabel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import util.notification.SdmNotificationBuilder
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.blockScrolling
import util.theme.connectActionButton
import util.theme.enableLayoutTransitions
import util.theme.dp
import util.theme.getThemeAttributeValue
import util.theme.unblockScrolling
import util.theme.usingEmeraldDayNightTheme
import util.binding4.SelfDirectedInvestmentBinding
import util.binding4.SelfDirectedInvestmentSuccessBinding
import util.extensions.exhaustive
import util.extensions.hide
import util.extensions.openUrlSafely
import util.extensions.show
import util.extensions.showIf
import util.accountcard.AmountSpanFormatter
import util.zf.FilterAction
import util.performance.FundContractSummary
import util.performance.PerformanceSummary
import util.performance.PortfolioState
import util.viewstate2.SelfDirectedState
import util.selfdirectedoverview.ContractAnalyticsViewModel
import util.selfdirectedoverview.SelfDirectedInvestmentOverviewViewModel
import util.selfdirectedoverview.TimePeriodFilterState
import util.zp.FundItemBase
import util.zp.FundListState
import util.zp.FundTrend
import util.depot2.DepotStatus

/**
 * The Self Directed Investment overview. Displays:
 * - the contract header with notifications
 * - total amount, profit and loss
 * - dividend and coupons
 * - portfolio and outlier funds
 */
class SelfDirectedInvestmentOverviewFragment : Fragment() {

    /**
     * Created on first access from the contract stored under CONTRACT_BUNDLE. requireArguments
     * throws when the fragment has no arguments, so instances must come from newInstance. The
     * nullable contract is passed unchanged as a Koin parameter.
     */
    private val investmentViewModel: SelfDirectedInvestmentOverviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val contract: Contract? = requireArguments().getParcelable(CONTRACT_BUNDLE)
        getViewModel { parametersOf(contract) }
    }
    /**
     * The screen code selects which server-driven messages this view model serves. Its uiModel is
     * read again each time a header or an error placeholder is bound.
     */
    private val sdmViewModel: SdmScreenViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel { parametersOf(SdmScreenCode.SELF_DIR_INVESTEMENT_DASHBOARD) } }
    /**
     * Reads the same argument as investmentViewModel but resolves it separately, so both view
     * models receive the contract as their own Koin parameter.
     */
    private val dashboardViewModel: ContractAnalyticsViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel { parametersOf(requireArguments().getParcelable<Contract>(CONTRACT_BUNDLE)) } }
    private val featureToggles: FeatureToggleChecker by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FeatureToggleChecker>() }
    private val navigator: SelfDirectedNavigator by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<SelfDirectedNavigator>() }

    /**
     * Inflated from an emerald day/night themed context, so the layout's theme attributes resolve
     * against that theme rather than the host activity's.
     */
    private val binding: SelfDirectedInvestmentBinding by viewBinding {
        SelfDirectedInvestmentBinding.inflate(
            LayoutInflater.from(requireContext().usingEmeraldDayNightTheme())
        )
    }

    /**
     * Inflated detached (null parent, attachToRoot false). It only becomes visible once a bind
     * method passes its root to contentState.
     */
    private val successBinding: SelfDirectedInvestmentSuccessBinding by viewBinding {
        SelfDirectedInvestmentSuccessBinding.inflate(
            LayoutInflater.from(requireContext().usingEmeraldDayNightTheme()), null, false
        )
    }

    /**
     * Delegates to createLayout. The inflater, container and saved state are not used, and the
     * view always comes from the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createLayout(inflater, container, savedInstanceState)
    }

    /**
     * Returns the themed binding's root and ignores all three parameters.
     */
    fun createLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        return binding.root
    }

    /**
     * Observers are registered here rather than in onCreate so that they are tied to
     * viewLifecycleOwner and are removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeInvestmentState()
        observeEvents()
        observeNavigationState()

        binding.scrollableContainer.enableLayoutTransitions()
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // The alert's action button only reports the close for tracking. Whether the alert is
        // visible is decided solely by statusLiveData.
        successBinding.headerTitles.alertNotification.actionButton.setOnClickListener {
            dashboardViewModel.trackScreenClosed()
        }
    }

    private fun observeInvestmentState() {
        // Each emission replaces what contentState shows; exhaustive makes the compiler require a
        // branch for every SelfDirectedState.
        investmentViewModel.getPortfolioState().observe(viewLifecycleOwner) { state ->
            when (state) {
                SelfDirectedState.LoadingState -> showLoadingState()
                is SelfDirectedState.ErrorState -> showError(state.error)
                is SelfDirectedState.OverviewState -> bindInvestmentHeaderDetails(state.uiModelSelfDirected)
                is SelfDirectedState.WelcomeState -> bindInvestmentSummary(state.uiModelSelfDirectedWelcome)
            }.exhaustive
        }
        // Each IncompleteStatus emission records a screen view and shows the alert. CompleteStatus
        // hides it without tracking anything.
        dashboardViewModel.statusLiveData.observe(viewLifecycleOwner) { depotStatus ->
            when (depotStatus) {
                DepotStatus.CompleteStatus -> successBinding.headerTitles.alertNotification.root.hide()
                DepotStatus.IncompleteStatus -> {
                    dashboardViewModel.trackScreenView()
                    successBinding.headerTitles.alertNotification.root.show()
                }
            }.exhaustive
        }
    }

    private fun observeNavigationState() {
        // The dialog is shown for every true value delivered to this observer; false is ignored.
        investmentViewModel.getCutOffExplanationEnabled().observe(viewLifecycleOwner) { isEnabled ->
            if (isEnabled) {
                ExplainCutDialogFragment.show(childFragmentManager)
            }
        }
        // Only the dialog state is handled. ScreenDismiss is sent to the view model before the
        // filter dialog is shown.
        investmentViewModel.getOverviewState().observe(viewLifecycleOwner) { filterState ->
            when (filterState) {
                is TimePeriodFilterState.TimePeriodFilterDialogState -> {
                    investmentViewModel.onEvent(FilterAction.ScreenAction.ScreenDismiss)
                    SelfDirectedOverviewFilterDialogFragment.show(childFragmentManager)
                }
            }.exhaustive
        }
    }

    private fun observeEvents() {
        // Intents from the navigator start activities directly. Both URL streams below open
        // through the hosting activity and are skipped when the fragment is detached (activity is
        // null).
        navigator.navigationEvents
            .observe(viewLifecycleOwner) { intent -> startActivity(intent) }
        navigator.searchEvents
            .observe(viewLifecycleOwner) { url -> activity?.openUrlSafely(url) }
        dashboardViewModel.messageLiveData
            .observe(viewLifecycleOwner) { url -> activity?.openUrlSafely(url) }
    }

    /**
     * Runs on every resume, including a return from activities and dialogs started by this screen,
     * so the status check and the ScreenBack event repeat each time.
     */
    override fun onResume() {
        super.onResume()
        dashboardViewModel.checkStatus()
        investmentViewModel.onEvent(FilterAction.ScreenAction.ScreenBack)
    }

    /**
     * Undoes showLoadingState: it re-enables scrolling of the collapsing toolbar, sets the same
     * title on both toolbars, links the action button to the app bar and hides the error
     * placeholder that showError may have filled.
     */
    private fun showTitle(title: String) {
        binding.toolbarAction.show()
        binding.collapsingToolbar.run {
            unblockScrolling()
            setTitle(title)
            binding.appBar.connectActionButton(binding.toolbarAction)
            binding.toolbar.setTitle(title)
        }
        binding.investmentErrorPlaceholder.hide()
    }

    /**
     * Does nothing without a result. The percentage and arrow appear only for unrealised-only
     * results. The trend maps EmptyState to the positive colour with an up arrow, LoadingState to
     * the negative colour with a down arrow, and ErrorState to the neutral colour with the arrow
     * hidden, because no icon is passed.
     */
    private fun bindInvestmentHeader(summary: PerformanceSummary) = with(successBinding) {
        if (summary.hasResult()) {
            profitLossItem.grossPerformanceAmount.text = AmountSpanFormatter.amountWithSymbol(summary.getResultAmount())
            // getText keeps any styling in the label resource. It overrides the fixed total-profit
            // header set earlier in bindInvestmentHeaderDetails.
            profitLossItem.profitLossHeader.text = getText(summary.getResultLabelId())
            profitLossItem.percentageAmount.showIf { summary.isUnrealisedOnly() }
            profitLossItem.percentageArrow.showIf { summary.isUnrealisedOnly() }
            if (summary.isUnrealisedOnly()) {
                profitLossItem.percentageAmount.text = summary.getPercentageText()
                when (summary.getPercentageTrend()) {
                    PortfolioState.EmptyState -> applyProfitColor(R.attr.emeraldColorPos400, R.drawable.sy_arrow_stockup)
                    PortfolioState.LoadingState -> applyProfitColor(R.attr.emeraldColorNeg400, R.drawable.sy_arrow_stockdown)
                    PortfolioState.ErrorState -> applyProfitColor(R.attr.emeraldColorN400)
                }.exhaustive
            }
        }
    }

    /**
     * Fills the full overview in a fixed order: title, message placeholder, contract texts, order
     * and notification rows, then the figures. contentState switches to the bound view last.
     */
    private fun bindInvestmentHeaderDetails(summary: PerformanceSummary) = with(successBinding) {
        showTitle(summary.getContractName())

        bindSdmPlaceholder(sdmViewModel.uiModel, headerTitles.sdmPlaceholder)
        headerTitles.type.text = summary.getContractName()
        headerTitles.investmentId.text = summary.getContractNumber()

        bindToolbarActionButton()
        bindExpandableNotification(summary)
        bindInvestmentSummaryOutliers(summary)

        gotoHistory.totalAmount.text = AmountSpanFormatter.amountWithSymbol(summary.getAmount())
        gotoHistory.title.text = getString(R.string.investments_label_totalAmount)
        gotoHistory.icon.hide()

        profitLossItem.profitInfoIcon.show()
        profitLossItem.profitInfoIcon.setOnClickListener {
            investmentViewModel.onEvent(FilterAction.FilterEvent.ApplyFilter)
            navigator.openPortfolioInfo(requireContext())
        }
        // A default header that bindInvestmentHeader replaces with the summary's own label
        // whenever a result exists.
        profitLossItem.profitLossHeader.text = getText(R.string.investments_label_totalProfit)
        // The error row and the efficiency/arrow pair are shown for opposite cases, so exactly one
        // of them is visible when hasNoResult and hasResult are complementary.
        profitLossItem.errorState.showIf { summary.hasNoResult() }
        profitLossItem.efficiency.showIf { summary.hasResult() }
        profitLossItem.arrow.showIf { summary.hasResult() }
        profitLossItem.root.setOnClickListener {
            investmentViewModel.onEvent(FilterAction.FilterEvent.ClearFilter)
        }
        bindInvestmentHeader(summary)

        dividendCoupons.errorState.showIf { summary.hasNoAmountReceived() }

        // The amount is only shown and filled here. Its visibility is not reset when nothing was
        // received.
        if (summary.hasAmountReceived()) {
            dividendCoupons.totalAmount.show()
            dividendCoupons.totalAmount.text =
                AmountSpanFormatter.amountWithSymbol(summary.getAmountReceived())
        }
        portfolioButton.showIf { summary.isCollapsed() }

        if (summary.isCollapsed()) {
            // summary.getIconResId() serves both as the count that picks the plural form and as
            // the format argument. For example, 3 selects the "other" form and inserts 3.
            portfolioButton.value = resources.getQuantityString(
                R.plurals.investments_label_portfolioProducts,
                summary.getIconResId(),
                summary.getIconResId()
            )
        }

        // Passes the fragment view's top offset to the navigator, or 0 when the view is gone.
        portfolioButton.setOnClickListener {
            navigator.openPortfolio(
                requireActivity(),
                investmentViewModel.getContract(),
                this@SelfDirectedInvestmentOverviewFragment.view?.top ?: 0
            )
        }

        bindOutliers(summary)

        bindSearchButton(summary.isContractEligible())
        // The view is handed over only after all rows are bound, so the content state shows a
        // complete layout.
        binding.contentState.showState(ContentState.SuccessWithView(successBinding.root))
    }

    /**
     * Rows are rebuilt from scratch on every call. Clearing the container first stops repeated
     * state emissions from stacking duplicate rows.
     */
    private fun bindOutliers(summary: PerformanceSummary) = with(successBinding) {
        outliersItem.showIf { summary.hasPositions() }
        fundContainer.removeAllViews()

        // -- add a label for each outlier fund in the performance summary
        if (summary.hasPositions()) {
            // Dividers go only between rows. For example, three positions give fund, divider,
            // fund, divider, fund, which is two dividers.
            summary.getPositionItems().forEachIndexed { index, fund ->
                if (index != 0) {
                    // -- add a divider before each fund (excluding the first)
                    fundContainer.addView(View(requireContext(), null, 0, R.style.Widget_Emerald_Divider).apply {
                        // 1dp is converted to pixels for the current display density, so the
                        // divider keeps the same physical thickness on every screen.
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.dp().toPixels(resources))
                    })
                }
                fundContainer.addView(
                    EmeraldPercentageLabel(requireContext()).apply {
                        title = fund.shortName
                        subtitle = fund.getPositionDescription(resources)
                        value = AmountSpanFormatter.amountWithSymbol(fund.value)
                        percentage = fund.yieldText
                        // Up is shown as positive, Down as negative, and any other trend as
                        // neutral.
                        percentageState = when (fund.getTrend()) {
                            FundTrend.Up -> EmeraldPercentageLabel.PercentageState.POSITIVE
                            FundTrend.Down -> EmeraldPercentageLabel.PercentageState.NEGATIVE
                            else -> EmeraldPercentageLabel.PercentageState.NEUTRAL
                        }.exhaustive
                        setOnClickListener {
                            addPosition(fund)
                        }
                    }
                )
            }
        }
    }

    /**
     * With the emerald toggle on, it asks the navigator to fetch a URL for the single position and
     * records a screen view. Otherwise it opens the position details screen with a one-element
     * list.
     */
    private fun addPosition(fund: FundItemBase) {
        if (featureToggles.isEmeraldSupport()) {
            navigator.fetchPositionUrl(investmentViewModel.getContract(), Position(fund.fundItem.position, fund.currencyCode, fund.exchangeNames))
            investmentViewModel.trackScreenView()
        } else {
            navigator.openPositionDetails(
                requireActivity(),
                investmentViewModel.getContract(),
                arrayListOf(Position(fund.fundItem.position, fund.currencyCode, fund.exchangeNames))
            )
        }
    }

    /**
     * The feature toggle picks which of the two search buttons is configured; the other one's
     * visibility is left as it is. enabled only controls visibility, and the click listener is
     * attached either way.
     */
    private fun bindSearchButton(enabled: Boolean) = with(binding) {
        if (featureToggles.isEmeraldSupport()) {
            searchSsoButton.showIf { enabled }
            searchSsoButton.setOnClickListener {
                navigator.searchAddress(investmentViewModel.getContract())
                investmentViewModel.trackHelpClicked()
            }
        } else {
            searchButton.showIf { enabled }
            searchButton.setOnClickListener {
                navigator.openOrderFlow(requireContext(), investmentViewModel.getContract())
            }
        }
    }

    /**
     * Welcome variant: there are no figures to show, so every figure row shows its error state,
     * the portfolio and outlier sections are hidden, and search is always enabled.
     */
    private fun bindInvestmentSummary(summary: FundContractSummary) = with(successBinding) {
        showTitle(summary.getContractTitle())

        bindSdmPlaceholder(sdmViewModel.uiModel, headerTitles.sdmPlaceholder)
        headerTitles.type.text = summary.getContractTitle()
        headerTitles.investmentId.text = summary.getContractSubtitle()

        bindToolbarActionButton()
        bindExpandableNotification(summary)
        bindInvestmentSummaryOutliers(summary)

        messageItem.root.show()
        gotoHistory.title.text = getString(R.string.investments_label_totalAmount)
        gotoHistory.icon.hide()
        gotoHistory.totalAmount.hide()
        gotoHistory.errorState.show()
        profitLossItem.profitLossHeader.text = getText(R.string.investments_label_totalProfit)
        profitLossItem.efficiency.hide()
        profitLossItem.errorState.show()
        dividendCoupons.errorState.show()
        dividendDivider.hide()
        portfolioButton.hide()

        outliersItem.hide()

        bindSearchButton(true)

        binding.contentState.showState(ContentState.SuccessWithView(successBinding.root))
    }


    /**
     * Scrolling stays blocked until showTitle unblocks it when a summary is bound.
     */
    private fun showLoadingState() = with(binding) {
        collapsingToolbar.blockScrolling()
        contentState.showState(ContentState.Loading())
    }

    /**
     * Applies the profit text color. When an icon is given, the arrow shows that icon
     * tinted in the same color; otherwise the arrow is hidden.
     */
    private fun applyProfitColor(@AttrRes colorAttr: Int, @DrawableRes iconResId: Int = 0): Unit? = with(successBinding) {
        // When the fragment is detached, context is null and nothing changes, which is why the
        // method returns Unit?.
        context?.let { context ->
            val profitColor = context.theme.getThemeAttributeValue(colorAttr)
            profitLossItem.percentageAmount.setTextColor(profitColor)

            // 0 is the default and means no icon. When an icon is given, the arrow's visibility is
            // left to bindInvestmentHeader.
            if (iconResId == 0) {
                profitLossItem.percentageArrow.hide()
            } else {
                profitLossItem.percentageArrow.setImageResource(iconResId)
                // Tints the drawable just loaded by setImageResource so the arrow matches the text
                // colour.
                DrawableCompat.setTint(profitLossItem.percentageArrow.drawable, profitColor)
            }
        }
    }


    private fun showError(error: ServerDataException) = with(binding) {
        // The error screen still shows a server-driven message, placed into the error placeholder
        // that showTitle later hides.
        bindSdmPlaceholder(sdmViewModel.uiModel, investmentErrorPlaceholder)

        // ErrorData derives the title and message shown below from the activity and the exception.
        val rcErrorData = ErrorData(activity, error)
        contentState.showState(
            ContentState.Error(
                image = ImageSpec.LottieAnimation(R.raw.feedback_alert),
                titleSpec = EmeraldTextViewSpec(
                    text = UiText.PlainText(rcErrorData.title),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle),
                ),
                subtitleSpec = EmeraldTextViewSpec(text = UiText.PlainText(rcErrorData.message)),
                buttonSpecPrimary = EmeraldButtonSpec(
                    text = UiText.StringResourceText(R.string.investments_guided_button_error_message_graph),
                    onClickAction = { investmentViewModel.onEvent(FilterAction.FilterEvent.ClearFilter) }
                )
            )
        )
    }

    /**
     * The title and body are written only when both header and details exist. Otherwise the view
     * is hidden and keeps whatever text it had before.
     */
    private fun bindExpandableNotification(summary: FundListState) = with(successBinding) {
        headerTitles.notification.showIf { summary.hasHeaderAndDetails }

        if (summary.hasHeaderAndDetails) {
            headerTitles.notification.title = summary.headerText
            headerTitles.notification.body = summary.detailsText
        }
    }

    /**
     * Three outcomes: no order entries hides the button. A missing order list shows a muted error
     * text with no click listener attached. Otherwise it shows the order description, opens order
     * status on click and adds a lift-on-touch animator.
     */
    private fun bindInvestmentSummaryOutliers(summary: FundListState) = with(successBinding.headerTitles) {
        messageButton.root.showIf { summary.hasOrderEntries }

        if (summary.hasOrderEntries) {
            if (summary.isOrderListMissing) {
                messageButton.body.text = getString(R.string.investments_content_error)
                messageButton.body.setTextColor(requireContext().theme.getThemeAttributeValue(R.attr.emeraldColorN100))
            } else {
                messageButton.body.text = summary.getOrderDescription(requireContext().resources)
                messageButton.body.setTextColor(requireContext().theme.getThemeAttributeValue(R.attr.emeraldColorN670))
                messageButton.root.setOnClickListener {
                    navigator.openOrderStatus(requireActivity(), investmentViewModel.getContract())
                }
                val drawableRcLiftRes = AnimatorInflater.loadStateListAnimator(context, R.animator.lift_on_touch)
                messageButton.root.stateListAnimator = drawableRcLiftRes
            }
        }
    }

    /**
     * The listener reads the contract when clicked, not when bound.
     */
    private fun bindToolbarActionButton() {
        binding.toolbarAction.setOnClickListener {
            navigator.openSelfService(requireActivity(), investmentViewModel.getContract())
        }
    }

    /**
     * A null model leaves the placeholder untouched. Otherwise the builder replaces the
     * placeholder view and reports opens and placements back to sdmViewModel.
     */
    private fun bindSdmPlaceholder(sdmModel: SdmUiModel?, sdmPlaceholder: View) {
        sdmModel?.let { model ->
            SdmNotificationBuilder(model)
                .setOnClick(sdmViewModel::onMessageOpened)
                .setOnPlaced(sdmViewModel::onMessageShown)
                .replacePlaceholder(sdmPlaceholder)
        }
    }

    companion object {

        /**
         * The key shared by newInstance and the lazy view-model initialisers that read the
         * contract.
         */
        private const val CONTRACT_BUNDLE = "CONTRACT_BUNDLE"

        fun newInstance(
            contract: Contract,
        ): SelfDirectedInvestmentOverviewFragment {
            // The creation path this fragment supports: its lazy properties rely on the contract
            // being stored under CONTRACT_BUNDLE in the arguments.
            return SelfDirectedInvestmentOverviewFragment().apply {
                arguments = bundleOf(
                    CONTRACT_BUNDLE to contract
                )
            }
        }
    }
}
