/*
 * Shows a self-directed investment overview for one contract, driven by a state stream from the
 * overview view model and by events from the injected PortfolioNavigator. Each state goes to its
 * own renderer: a loading spinner, a retryable error panel, a welcome message, or the overview
 * with totals, position count and action buttons. Button clicks go to the navigator; this fragment
 * starts the Intents the navigator publishes and shows its strings as toasts. A separate SDM view
 * model supplies an optional message that is bound into a placeholder in every state except
 * loading.
 */
package util.investment2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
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
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import android.widget.Toast
import util.accountcard.AmountSpanFormatter
import util.extensions.exhaustive
import util.extensions.setVisibleOrGone
import util.zp.FundListState
import util.notification.SdmNotificationBuilder
import util.zf.ContractAction
import util.performance.ContractResultSummary
import util.performance.ResultContractSummary
import util.selfdirectedoverview.SelfDirectedOverviewViewModel
import util.viewstate2.SelfDirectedOverviewState.ShowErrorState
import util.viewstate2.SelfDirectedOverviewState.LoadingState
import util.viewstate2.SelfDirectedOverviewState.ShowOverviewState
import util.viewstate2.SelfDirectedOverviewState.ShowWelcomeState

class SelfDirectedVmcOverviewFragment : BaseFragment() {

    /**
     * The contract is read from the arguments that newInstance writes under the same key;
     * requireArguments throws if the fragment was created without arguments.
     */
    private val overviewViewModel: SelfDirectedOverviewViewModel by viewModel {
        val contract = requireArguments().getParcelable<Contract>("CONTRACT_BUNDLE")
        parametersOf(contract)
    }
    /**
     * Scoped to the VMC dashboard screen code; when its uiModel is null, no message is placed.
     */
    private val sdmViewModel: SdmScreenViewModel by viewModel {
        parametersOf(SdmScreenCode.SELF_DIR_INVESTEMENT_VMC_DASHBOARD)
    }
    private val presenter: PortfolioNavigator by inject()

    override fun retainOnConfigChange() = false
    override fun getLayoutId() =
        R.layout.self_directed_investment_overview_vmc_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they end with the view and are registered again on
        // each onViewCreated.
        overviewViewModel.getState().observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                LoadingState -> applyLoadingStyle()
                is ShowErrorState -> renderError(state.e)
                is ShowWelcomeState -> renderWelcome(state.uiModelSelfDirectedWelcome)
                is ShowOverviewState -> renderOverview(state.uiModelSelfDirected)
            }.exhaustive
        })
        // Every published Intent is started; the slide-up transition runs only when the Intent
        // carries ANIMATION_UP set to true, and the default of false skips it.
        presenter.navigationEvents.observe(viewLifecycleOwner, Observer { intent ->
            startActivity(intent)
            if (intent.getBooleanExtra("ANIMATION_UP", false)) {
                requireActivity().overridePendingTransition(R.anim.slide_in_up_fast, R.anim.hold)
            }
        })
        // Strings from the SSO dashboard path, such as the link with its index, appear as short
        // toasts.
        presenter.messageEvents.observe(viewLifecycleOwner, Observer { message ->
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Resets the content state view to leave the loading or error display, then fills the header,
     * notification, total amount and both buttons from the summary.
     */
    private fun renderOverview(overview: ResultContractSummary) {
        with(requireView()) {
            sdmViewModel.uiModel.bindSdmPlaceholder(findViewById(R.id.investment_sdm_placeholder))
            findViewById<ContentStateView>(R.id.self_directed_overview_vmc_content_state).reset()
            findViewById<TextView>(R.id.investment_type).text = overview.productName
            findViewById<TextView>(R.id.investment_id).text = overview.displayName
            renderNotification(overview)
            findViewById<TextView>(R.id.investment_total_amount).text =
                AmountSpanFormatter.amountWithSymbol(overview.amount)
            findViewById<AbnStyledContainer>(R.id.self_directed_overview_vmc_container).setNavigationTitle(overview.productName)
            findViewById<TextView>(R.id.investments_portfolio_title).text =
                getString(R.string.investments_portfoliomanagement_label_totalAmount)
            findViewById<ImageView>(R.id.portfolio_icon).visibility = View.GONE
            findViewById<LinearLayout>(R.id.selfdirected_vmc_portfolio_button).apply {
                // The portfolio button and its count appear only when positions exist;
                // positionCount picks the plural form, e.g. 1 product versus 3 products.
                setVisibleOrGone(overview.hasPositions())
                if (overview.hasPositions()) {
                    this@with.findViewById<TextView>(R.id.selfdirected_portfolio_count).text = resources.getQuantityString(
                        R.plurals.investments_label_portfolioProducts,
                        overview.positionCount,
                        overview.positionCount
                    )
                }
                // The listener is set even when the button is hidden; view?.top is the fragment's
                // view position and falls back to 0 if that view is gone at click time.
                setOnClickListener {
                    presenter.openPortfolio(
                        requireActivity(),
                        overviewViewModel.contract,
                        view?.top ?: 0
                    )
                }
            }
            findViewById<LinearLayout>(R.id.self_directed_overview_vmc_sso_button).apply {
                // The SSO button is shown and wired only when the summary has building-block
                // contracts; a click requests the dashboard link for the summary's result and
                // records a page view.
                setVisibleOrGone(overview.hasBuildingBlockContracts())
                if (overview.hasBuildingBlockContracts()) {
                    setOnClickListener {
                        presenter.openSsoDashboard(
                            overviewViewModel.contract,
                            overview.result
                        )
                        overviewViewModel.trackPageView()
                    }
                }
            }
            // The container's navigation action hands back handling to the activity.
            findViewById<AbnStyledContainer>(R.id.self_directed_overview_vmc_container).applyNavigationDescription()
            findViewById<AbnStyledContainer>(R.id.self_directed_overview_vmc_container).setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Shares the header and SDM binding of renderOverview. The amount and icon are hidden, and the
     * welcome message and error-state text are shown instead. No portfolio button is configured
     * here.
     */
    private fun renderWelcome(welcome: ContractResultSummary) {
        with(requireView()) {
            sdmViewModel.uiModel.bindSdmPlaceholder(findViewById(R.id.investment_sdm_placeholder))
            findViewById<ContentStateView>(R.id.self_directed_overview_vmc_content_state).reset()
            findViewById<TextView>(R.id.investment_type).text = welcome.productName
            findViewById<TextView>(R.id.investment_id).text = welcome.displayName
            findViewById<AbnStyledContainer>(R.id.self_directed_overview_vmc_container).setNavigationTitle(welcome.productName)
            renderNotification(welcome)
            findViewById<View>(R.id.investment_message_item).setVisibleOrGone(true)

            findViewById<TextView>(R.id.investment_message_title).text =
                getText(R.string.investments_portfoliomanagement_welcome_title)
            findViewById<TextView>(R.id.investment_message_body).text =
                getText(R.string.investments_portfoliomanagement_welcome_description)
            findViewById<TextView>(R.id.investments_portfolio_title).text =
                getString(R.string.investments_portfoliomanagement_label_totalAmount)
            findViewById<ImageView>(R.id.portfolio_icon).setVisibleOrGone(false)
            findViewById<TextView>(R.id.investment_total_amount).setVisibleOrGone(false)
            findViewById<TextView>(R.id.investment_portfolio_error_state).setVisibleOrGone(true)
            // Unlike the overview, an SSO click here does not record a page view.
            findViewById<LinearLayout>(R.id.self_directed_overview_vmc_sso_button).apply {
                setVisibleOrGone(welcome.hasBuildingBlockContracts())
                if (welcome.hasBuildingBlockContracts()) {
                    setOnClickListener {
                        presenter.openSsoDashboard(
                            overviewViewModel.contract,
                            welcome.result
                        )
                    }
                }
            }
            findViewById<AbnStyledContainer>(R.id.self_directed_overview_vmc_container).applyNavigationDescription()
            findViewById<AbnStyledContainer>(R.id.self_directed_overview_vmc_container).setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun applyLoadingStyle() {
        // Shows the loading indicator with no text argument and a white colour resolved from
        // resources.
        requireView().findViewById<ContentStateView>(R.id.self_directed_overview_vmc_content_state).showLoading(
            null,
            ContextCompat.getColor(requireContext(), R.color.white)
        )
    }

    private fun renderError(error: ServerDataException) {
        with(requireView()) {
            // Errors bind the SDM message into a different placeholder from the other states.
            sdmViewModel.uiModel.bindSdmPlaceholder(findViewById(R.id.investment_error_sdm_placeholder))
            // ErrorData derives the title and message shown from the exception.
            val errorData = ErrorData(activity, error)
            findViewById<ContentStateView>(R.id.self_directed_overview_vmc_content_state).showError(
                errorData.title,
                errorData.message,
                R.raw.feedback_alert,
                null,
                this@SelfDirectedVmcOverviewFragment.context
                    ?.getString(R.string.investments_guided_button_error_message_graph)
            )
            // Retry sends ContractActionReset to the overview view model instead of reloading
            // inside the fragment.
            findViewById<ContentStateView>(R.id.self_directed_overview_vmc_content_state).setListener(object :
                ContentStateListener {
                override fun onRetry() {
                    overviewViewModel.onEvent(ContractAction.ContractActionGroup.ContractActionReset)
                }
            })
        }
    }

    /**
     * Declared on View so that findViewById searches the rendered root; the widget is shown and
     * filled only when the state has both a header and details.
     */
    private fun View.renderNotification(notification: FundListState) {
        findViewById<AbnNotificationWidget>(R.id.investment_notification).apply {
            setVisibleOrGone(notification.hasHeaderAndDetails)
            if (notification.hasHeaderAndDetails) {
                show(notification.headerText, notification.detailsText)
            }
        }
    }

    /**
     * A null receiver leaves the placeholder untouched; otherwise the builder replaces it, reports
     * a click as opened and reports placement as shown to the SDM view model.
     */
    private fun SdmUiModel?.bindSdmPlaceholder(placeholder: View) {
        this?.let {
            SdmNotificationBuilder(it)
                .setOnClick { sdmViewModel.onMessageOpened() }
                .setOnPlaced { sdmViewModel.onMessageShown() }
                .replacePlaceholder(placeholder)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The contract may be null and is stored under the key that overviewViewModel reads;
         * creating the fragment through this factory is what lets requireArguments succeed.
         */
        fun newInstance(contract: Contract?): SelfDirectedVmcOverviewFragment =
            SelfDirectedVmcOverviewFragment()
                .apply {
                    arguments = Bundle()
                        .apply { putParcelable("CONTRACT_BUNDLE", contract) }
                }
    }
}
