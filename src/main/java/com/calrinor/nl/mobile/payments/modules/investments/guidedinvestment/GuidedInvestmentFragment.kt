/*
 * Shows the guided investment screen for one contract, switching between active, inactive,
 * no-balance, loading, error and closing displays as the view model's state changes. The contract
 * travels through the fragment's argument bundle, set by newInstance, and reaches the view model
 * as a Koin parameter. Each state routes to a render method; the three investment renders inflate
 * a layout into one shared ViewStub, reset the content state view, fill the fields and attach
 * click listeners that send events back to the view model. View model events go to a navigation
 * object, whose intents and URL messages are observed here and acted on.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentResult
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.accountcard.AmountSpanFormatter
import util.extensions.exhaustive
import util.parcel.ContextUtils
import java.util.Date

class GuidedInvestmentFragment : Fragment() {
    /**
     * Created lazily on first access, which happens in onViewCreated. requireArguments throws if
     * the fragment was built without arguments, so instances must come from newInstance, which
     * stores the contract under CONTRACT.
     */
    private val viewModel: GuidedInvestmentViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<Contract>(CONTRACT))
    }

    /**
     * Injected by Koin. It turns view model events into intents and URL messages, which this
     * fragment observes further down.
     */
    private val eventsViewModel: GuidedInvestmentNavigation by inject()

    /**
     * Only the outer screen is inflated here; the layout for a specific investment state is
     * inflated later through the ViewStub in inflateStub.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.new_guided_investments_overview_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // register again when it is recreated. The trailing exhaustive turns the when into an
        // expression, so an unhandled state subtype fails to compile.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is GuidedInvestmentState.ShowActiveState -> renderActiveInvestment(state.activeUiModel)
                is GuidedInvestmentState.ShowInactiveState -> renderInactiveInvestment(state.inactiveUiModel)
                is GuidedInvestmentState.ShowNoBalanceState -> renderNoBalanceInvestment(state.noBalanceUiModel)
                is GuidedInvestmentState.ShowErrorState -> renderError(state.e)
                // LoadingState is matched by value rather than with is, so it is a single object
                // with no payload.
                GuidedInvestmentState.LoadingState -> applyStateBackground()
                is GuidedInvestmentState.HideState -> requireActivity().onBackPressed()
            }.exhaustive
        }

        // View model events either open a URL screen with analytics or navigate to the portfolio.
        // Both are handed to eventsViewModel, which emits the resulting intent or URL through its
        // own LiveData.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ViewEvent.NavigateToUrlScreen -> eventsViewModel.sendItemWithAnalytics(event.analyticsEvent, event.type, event.contract)
                is ViewEvent.NavigateToPortFolioScreen -> eventsViewModel.navigateToPortfolio(requireContext(), event.contract)
            }.exhaustive
        }

        // Every intent emitted by the navigation object is started from here.
        eventsViewModel.navigateEvent.observe(viewLifecycleOwner) { intent ->
            startActivity(intent)
            // An intent without the ANIMATION_UP extra defaults to false and keeps the normal
            // transition. The override has to follow startActivity directly so that it applies to
            // that launch.
            if (intent.getBooleanExtra("ANIMATION_UP", false)) {
                requireActivity().overridePendingTransition(R.anim.slide_in_up_fast, R.anim.hold)
            }
        }

        // The emitted text is treated as a URL and opened through ContextUtils.
        eventsViewModel.messageEvent.observe(viewLifecycleOwner) { text ->
            ContextUtils.openUrl(requireActivity(), text)
        }

        // The toolbar's back arrow does not leave the screen directly. It asks the view model to
        // hide, and the actual back press happens only in the HideState branch above.
        requireView().findViewById<MaterialToolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            viewModel.hide()
        }

        // The retry action on the error display asks the view model to reload. The view model then
        // emits a new state.
        requireView().findViewById<ContentStateView>(ViewIds.content_state_view).setListener(object : ContentStateListener {
            override fun onRetry() {
                viewModel.reload()
            }
        })
    }

    /**
     * A ViewStub removes itself from the hierarchy once inflated, so findViewById returns null on
     * later calls. The safe call then makes those calls do nothing: only the first render
     * inflates, and later renders look up views in the layout already inflated.
     */
    private fun inflateStub(@LayoutRes resId: Int) {
        requireView().findViewById<ViewStub>(ViewIds.guided_investment_stub)?.apply {
            layoutResource = resId
            inflate()
        }
    }

    /**
     * Render Ui for no balance investment
     */
    private fun renderNoBalanceInvestment(noBalanceInvestment: NoBalanceInvestment) {
        // inflate no balance layout
        inflateStub(R.layout.new_guided_investment_nobalance_layout)
        // Reset state
        requireView().findViewById<ContentStateView>(ViewIds.content_state_view).reset()

        // The action buttons container is made visible explicitly each time the no-balance state
        // is rendered.
        requireView().findViewById<View>(ViewIds.guided_investment_nobalance_actions_buttons).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.investment_type).text = noBalanceInvestment.typeName
        requireView().findViewById<TextView>(ViewIds.investment_id).text = noBalanceInvestment.investmentId

        // A null amount hides the history row and leaves the total text unset. A non-null amount
        // always shows the history row and the formatted total. If its wholeUnits is 0, the
        // portfolio icon is hidden; any other value shows it.
        noBalanceInvestment.amount?.let {
            if (it.wholeUnits == 0L) {
                requireView().findViewById<ImageView>(ViewIds.portfolio_icon).visibility = View.GONE
            } else {
                requireView().findViewById<ImageView>(ViewIds.portfolio_icon).visibility = View.VISIBLE
            }
            requireView().findViewById<LinearLayout>(ViewIds.guided_investment_goto_history).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.investment_total_amount).text =
                AmountSpanFormatter.amountWithSymbol(it)
        } ?: run {
            requireView().findViewById<LinearLayout>(ViewIds.guided_investment_goto_history).visibility = View.GONE
        }

        // The goal label is rendered by renderGoal, which this method shares with the active
        // state.
        val goalText = requireView().findViewById<EmeraldDynamicLabel>(ViewIds.guided_investment_nobalance_goal_item)
        renderGoal(noBalanceInvestment, goalText)

        // The toolbar title repeats the investment type name shown in the body.
        requireView().findViewById<MaterialToolbar>(ViewIds.toolbar).title = noBalanceInvestment.typeName

        // While a status is pending, the status message replaces the almost-there row and the
        // deposit button is disabled. The deposit click listener is attached only in the
        // non-pending branch.
        if (noBalanceInvestment.hasPendingStatus) {
            requireView().findViewById<LinearLayout>(ViewIds.guided_status_message).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.guided_investment_almost_there_row).visibility = View.GONE
            // Disable deposit button
            requireView().findViewById<MaterialButton>(ViewIds.guided_investment_nobalance_primary_button).isEnabled = false
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.guided_status_message).visibility = View.GONE
            // Enable deposit button
            requireView().findViewById<MaterialButton>(ViewIds.guided_investment_nobalance_primary_button).isEnabled = true
            requireView().findViewById<LinearLayout>(ViewIds.guided_investment_almost_there_row).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(ViewIds.guided_investment_nobalance_primary_button).setOnClickListener {
                viewModel.onEvent(GuidedInvestmentEvent.DepositNoBalanceEvent)
            }
        }
    }

    /**
     * Render Ui for inactive investment
     */
    private fun renderInactiveInvestment(inactiveInvestment: InactiveInvestment) {
        // The inactive layout offers one action, setting a goal, and shows no amounts.
        inflateStub(R.layout.new_guided_investment_inactive_layout) // Inflate inactive state
        requireView().findViewById<View>(ViewIds.guided_investment_inactive_actions_buttons).visibility = View.VISIBLE

        requireView().findViewById<MaterialButton>(ViewIds.guided_investment_inactive_button).setOnClickListener {
            viewModel.onEvent(GuidedInvestmentEvent.SetGoalEvent)
        }

        // Reset clears any loading or error display that the content state view was showing before
        // this state arrived.
        requireView().findViewById<ContentStateView>(ViewIds.content_state_view).reset() // Reset state

        requireView().findViewById<TextView>(ViewIds.investment_type).text = inactiveInvestment.typeName
        requireView().findViewById<TextView>(ViewIds.investment_id).text = inactiveInvestment.investmentId

        requireView().findViewById<MaterialToolbar>(ViewIds.toolbar).title = inactiveInvestment.typeName
    }

    /**
     * Render Ui for active investment
     */
    private fun renderActiveInvestment(activeInvestment: ActiveInvestment) {
        // The active layout is the richest state, with totals, periodic deposit, goal, funds
        // profile, efficiency figures and four actions.
        inflateStub(R.layout.new_guided_investment_active_layout) // Inflate active state
        requireView().findViewById<View>(ViewIds.guided_investment_active_actions_buttons).visibility = View.VISIBLE
        requireView().findViewById<ContentStateView>(ViewIds.content_state_view).reset() // Reset state

        requireView().findViewById<TextView>(ViewIds.investment_type).text = activeInvestment.typeName
        requireView().findViewById<TextView>(ViewIds.investment_id).text = activeInvestment.investmentId

        requireView().findViewById<TextView>(ViewIds.investment_total_amount).text =
            AmountSpanFormatter.amountWithSymbol(activeInvestment.totalAmount)

        // Format positionValue and deposit frequency
        val textValue = formatPositionValue(activeInvestment.positionValue, resources.getString(activeInvestment.depositFrequencyRes))
        // The periodic item shows "<formatted amount> <frequency>" when a position value exists,
        // and only the frequency text otherwise; see formatPositionValue.
        requireView().findViewById<EmeraldDynamicLabel>(ViewIds.guided_investment_periodic_item)
            .value = textValue

        val goalText = requireView().findViewById<EmeraldDynamicLabel>(ViewIds.guided_investment_goal_item)
        renderGoal(activeInvestment, goalText)

        requireView().findViewById<EmeraldDynamicLabel>(ViewIds.guided_investment_profile_funds_item)
            .value = activeInvestment.profileFundsText(resources)

        // An efficiency error shows the error frame instead of the efficiency figures. Gross
        // performance, percentage and trend are filled only when there is no error.
        if (activeInvestment.hasEfficiencyError) {
            requireView().findViewById<FrameLayout>(ViewIds.investment_efficiency_error_state).visibility = View.VISIBLE
            requireView().findViewById<FlexboxLayout>(ViewIds.investment_efficiency).visibility = View.GONE
        } else {
            requireView().findViewById<FrameLayout>(ViewIds.investment_efficiency_error_state).visibility = View.GONE
            requireView().findViewById<FlexboxLayout>(ViewIds.investment_efficiency).visibility = View.VISIBLE

            // Gross Performance
            requireView().findViewById<TextView>(ViewIds.investment_gross_performance_amount).text =
                AmountSpanFormatter.amountWithSymbol(activeInvestment.grossPerformance)

            // Percentage
            requireView().findViewById<TextView>(ViewIds.investment_percentage_amount).text = activeInvestment.percentageText

            // The trend picks a text colour and an arrow for the percentage. FlatTrend passes no
            // arrow, so the default 0 hides the arrow view.
            when (activeInvestment.trend) {
                TrendDirection.UpTrend -> applyTrendColor(R.color.positive_400, R.drawable.sy_arrow_stockup)
                TrendDirection.DownTrend -> applyTrendColor(R.color.negative_400, R.drawable.sy_arrow_stockdown)
                TrendDirection.FlatTrend -> applyTrendColor(R.color.neutral_100)
            }.exhaustive
        }

        // Pending disables both buttons and both labels, and the else branch enables them again.
        if (activeInvestment.hasPendingStatus) {
            requireView().findViewById<LinearLayout>(ViewIds.guided_status_message).visibility = View.VISIBLE
            // Disable buttons and items
            requireView().findViewById<EmeraldDynamicLabel>(ViewIds.guided_investment_profile_funds_item).isEnabled = false
            requireView().findViewById<EmeraldDynamicLabel>(ViewIds.guided_investment_periodic_item).isEnabled = false
            requireView().findViewById<MaterialButton>(ViewIds.guided_investment_active_primary_button).isEnabled = false
            requireView().findViewById<MaterialButton>(ViewIds.guided_investment_active_secondary_button).isEnabled = false
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.guided_status_message).visibility = View.GONE
            // Enable buttons and items
            requireView().findViewById<EmeraldDynamicLabel>(ViewIds.guided_investment_profile_funds_item).isEnabled = true
            requireView().findViewById<EmeraldDynamicLabel>(ViewIds.guided_investment_periodic_item).isEnabled = true
            requireView().findViewById<MaterialButton>(ViewIds.guided_investment_active_primary_button).isEnabled = true
            requireView().findViewById<MaterialButton>(ViewIds.guided_investment_active_secondary_button).isEnabled = true
        }

        // Set listeners
        requireView().findViewById<LinearLayout>(ViewIds.guided_investment_goto_history).setOnClickListener {
            // Listeners are attached whether or not the status is pending. A view disabled above
            // does not deliver clicks, so pending items stay inert even though they have
            // listeners.
            viewModel.onEvent(GuidedInvestmentEvent.OpenOverviewEvent)
        }
        requireView().findViewById<MaterialButton>(ViewIds.guided_investment_active_secondary_button).setOnClickListener {
            viewModel.onEvent(GuidedInvestmentEvent.WithdrawEvent)
        }
        requireView().findViewById<MaterialButton>(ViewIds.guided_investment_active_primary_button).setOnClickListener {
            viewModel.onEvent(GuidedInvestmentEvent.DepositEvent)
        }
        requireView().findViewById<EmeraldDynamicLabel>(ViewIds.guided_investment_periodic_item).setOnClickListener {
            viewModel.onEvent(GuidedInvestmentEvent.ChangePeriodicDepositEvent)
        }
        requireView().findViewById<EmeraldDynamicLabel>(ViewIds.guided_investment_profile_funds_item).setOnClickListener {
            viewModel.onEvent(GuidedInvestmentEvent.ChangePortfolioFundEvent)
        }

        // Setup toolbar
        requireView().findViewById<MaterialToolbar>(ViewIds.toolbar).title = activeInvestment.typeName
    }

    /**
     * Shared by the active and no-balance renders through GuidedInvestmentDisplayData. It fills
     * the goal template with the formatted balance, a date that formatDate derives from the
     * current time, and the string resource whose id getPeriodCount returns. Tapping the label
     * sends ChangeGoalEvent.
     */
    private fun renderGoal(displayData: GuidedInvestmentDisplayData, goalText: EmeraldDynamicLabel) {
        goalText.value = requireContext().getString(
            R.string.investments_guided_goal_text,
            AmountSpanFormatter.amountWithSymbol(displayData.getBalance()),
            displayData.formatDate(Date()),
            resources.getString(displayData.getPeriodCount())
        )

        goalText.setOnClickListener {
            viewModel.onEvent(GuidedInvestmentEvent.ChangeGoalEvent)
        }
    }

    /**
     * The whole method is skipped while the fragment has no context. An arrowId of 0, the default,
     * means no arrow: the arrow view is hidden and only the text colour changes. Otherwise the
     * arrow image is set and its drawable is tinted with the same colour as the text.
     */
    private fun applyTrendColor(@ColorRes colorId: Int, @DrawableRes arrowId: Int = 0) {
        context?.let {
            requireView().findViewById<TextView>(ViewIds.investment_percentage_amount).setTextColor(ContextCompat.getColor(it, colorId))
            if (arrowId == 0) {
                requireView().findViewById<ImageView>(ViewIds.investment_percentage_arrow).visibility = View.GONE
            } else {
                requireView().findViewById<ImageView>(ViewIds.investment_percentage_arrow).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.investment_percentage_arrow).setImageResource(arrowId)
                // The tint is applied after setImageResource, so it reaches the drawable that was
                // just loaded.
                requireView().findViewById<ImageView>(ViewIds.investment_percentage_arrow).drawable.let { drawable ->
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(it, colorId))
                }
            }
        }
    }

    /**
     * A null position value yields the frequency text alone. Otherwise the amount string and
     * currency code are parsed into an Amount, formatted with its symbol, and followed by a space
     * and the frequency.
     */
    private fun formatPositionValue(positionValue: GuidedInvestmentResult.PositionValue?, depositFrequency: String): String =
        positionValue?.let { "${AmountSpanFormatter.amountWithSymbol(Amount.parse(it.amount, it.currencyCode))} $depositFrequency" } ?: depositFrequency

    // Shows the loading state on a white background
    private fun applyStateBackground() {
        // Passes null as the first argument and white as the background colour of the loading
        // display.
        requireView().findViewById<ContentStateView>(ViewIds.content_state_view)
            .showLoading(null, ContextCompat.getColor(requireContext(), R.color.white))
    }

    /**
     * ErrorData derives the title and message from the server exception. The button text is read
     * through context?., so it becomes null if the fragment is detached when the error renders.
     */
    private fun renderError(error: ServerDataException) {
        val errorData = ErrorData(activity, error)
        requireView().findViewById<ContentStateView>(ViewIds.content_state_view).showError(
            errorData.title,
            errorData.message,
            R.raw.feedback_alert,
            null,
            context?.getString(R.string.investments_guided_button_error_message_graph)
        )
    }

    /**
     * Adds nothing beyond the superclass; the LiveData observers are removed through
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * One key links newInstance, which writes the contract, with the view model factory, which
         * reads it back as a Parcelable.
         */
        private const val CONTRACT = "contract_bundle"

        /**
         * Builds the fragment with its only required argument. Any other construction path leaves
         * arguments unset, and the view model lookup then fails.
         */
        fun newInstance(contract: Contract) = GuidedInvestmentFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CONTRACT, contract)
            }
        }
    }
}
