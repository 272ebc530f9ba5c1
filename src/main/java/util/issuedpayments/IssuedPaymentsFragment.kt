package util.issuedpayments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewIssuedPaymentsListViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewStateViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.PaymentMutationsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.PaymentState
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import util.notification.SdmNotificationBuilder
import util.event.Event
import util.stickyheader.StickyHeaderDecoration
import util.state2.ImageSpec
import util.state2.UiText
import util.theme.enableLayoutTransitions
import util.accessibility3.announceResourceFeedback
import util.accessibility3.isEnabled
import util.navigation6.NavigationIntent
import util.extensions.doNothing
import util.extensions.exhaustive
import util.usecase2.GetIssuedPaymentsUseCase
import util.mutationoverview.MutationClickListener
import util.mutationoverview.MutationListAdapter
import util.event2.ContractEvent
import util.event2.PaymentsListEvent
import util.actions.DetailsEffect
import util.actions.PaymentDetailsEffect
import util.actions.RefreshEffect
import util.datefmt.DateFormatter

class IssuedPaymentsFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener, MutationClickListener {
    /**
     * Each of these view properties is a getter, not a cached field, so every access calls
     * requireView().findViewById again. They can only be used while the fragment has a view, and
     * requireView throws IllegalStateException outside that window.
     */
    private val mutations_sdm_notification_placeholder: View get() = requireView().findViewById(R.id.mutations_sdm_notification_placeholder)
    private val container_content_linear: LinearLayout get() = requireView().findViewById(R.id.container_content_linear)
    private val payments_overview_refresh: FixedSwipeRefreshLayout get() = requireView().findViewById(R.id.payments_overview_refresh)
    private val issued_payments_emerald_content_state_layout: EmeraldContentStateLayout get() = requireView().findViewById(R.id.issued_payments_emerald_content_state_layout)
    private val issued_payments_list: RecyclerView get() = requireView().findViewById(R.id.issued_payments_list)

    /** View model for resolving SDM notifications */
    private val sdmViewModel: SdmScreenViewModel by viewModel { parametersOf(SdmScreenCode.MUTATIE) }

    /**
     * The view model is built from the contract argument and, only when a payment type string was
     * passed, a GetIssuedPaymentsUseCase whose first dependency is resolved from Koin under a
     * qualifier named by that string. With no type string, null is passed in its place.
     */
    private val overviewViewModel: MutationsOverviewIssuedPaymentsListViewModel
            by viewModel {
                parametersOf(
                    requireArguments().getParcelable<Contract>(EXTRA_PARAM_CONTRACT),
                    requireArguments().getString(EXTRA_PARAM_PAYMENT_TYPE)
                        ?.let {
                            GetIssuedPaymentsUseCase(get(named(it)), get())
                        }
                )
            }
    /**
     * This model is scoped to the hosting activity, so refresh and contract events reach this list
     * through an instance that other fragments of the same activity can also use.
     */
    private val mutationsViewModel: MutationsOverviewStateViewModel by activityViewModels()

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the adapter must be first touched on one
     * thread. It needs the contract argument, and the !! throws a NullPointerException if the
     * contract is missing.
     */
    private val mutationsAdapter: MutationListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val resources = resources
        MutationListAdapter(
            clickListener = this,
            dateFormatter = DateFormatter(resources),
            aliasUseCase = get(),
            mutationsManager = get(),
            contract = requireArguments().getParcelable<Contract>(EXTRA_PARAM_CONTRACT)!!
        )
    }

    override fun getLayoutId(): Int = R.layout.mutations_overview_issued_payments_list_layout

    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight

    // region LifeCycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The start event is sent before bindViewModels registers observers. LiveData still hands
        // the latest value to an observer once it becomes active, so an early state is not lost.
        overviewViewModel
            .onEvent(
                PaymentsListEvent.OnScreenStart(
                    arguments?.getString(EXTRA_PARAM_PAYMENT_TYPE)
                )
            )

        // setupList must run before any state is rendered, because showPayments pushes items into
        // the adapter that is attached there.
        setupList()
        bindViewModels()

        container_content_linear.enableLayoutTransitions(false)
    }

    // endregion

    // region Binders

    private fun bindViewModels() {
        // Every observer here is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and registered again for a new view, without stacking duplicates.
        overviewViewModel.state.observe(viewLifecycleOwner, Observer { effect ->
            when (effect) {
                is DetailsEffect.PopulateUi -> renderStateOf(effect.uiModel)
            }.exhaustive
        })

        overviewViewModel.paymentsLiveData.observe(viewLifecycleOwner, Observer { effect ->
            when (effect) {
                is PaymentDetailsEffect.NavigateToPaymentDetails -> navigate(effect.navigationIntent)
            }
        }).exhaustive

        // Refresh requests from the activity-scoped model are forwarded. A list refresh passes
        // both tab flags through unchanged, a contract update is unwrapped from its Event via
        // consume, and pending or scheduled refreshes are ignored in this list.
        mutationsViewModel.uiState.observe(viewLifecycleOwner, Observer { effect ->
            when (effect) {
                is RefreshEffect.RefreshLists ->
                    overviewViewModel.onEvent(
                        PaymentsListEvent.OnRefreshListRequest(
                            effect.mutationsTab,
                            effect.scheduledTab
                        )
                    )

                is RefreshEffect.RefreshContract -> effect.contract.consume { newContract ->
                    overviewViewModel.onEvent(PaymentsListEvent.OnContractUpdate(newContract))
                }

                is RefreshEffect.RefreshPending ->
                    doNothing()

                is RefreshEffect.RefreshScheduled -> doNothing()
            }
        }).exhaustive
    }

    // endregion

    // region State rendering

    private fun renderStateOf(state: PaymentMutationsUiModel): Unit? {
        // Any state not listed falls to else and leaves the current content as it is, but the
        // steps below still run.
        when (state.state) {
            PaymentState.LOAD_PAYMENTS -> showPayments(state)
            PaymentState.LOADING_INIT -> showLoading()
            PaymentState.EMPTY -> showEmptyState(state.emptyMessageResId)
            PaymentState.ERROR -> showError(state.error, state.getErrorMessageResId())
            else -> Unit
        }
        // The pull-to-refresh indicator is cleared after every rendered state, including loading
        // and error.
        payments_overview_refresh.isRefreshing = false

        // The SDM model is read on each render rather than observed, so the notification is placed
        // again each time a state arrives.
        showSdmNotification(sdmViewModel.uiModel)

        // This returns null when the view is already gone and Unit otherwise. renderStateOf's own
        // caller ignores the result.
        return view?.requestLayout()
    }

    private fun showSdmNotification(sdmUiModel: SdmUiModel?) {
        // Without an SDM model, the placeholder view is left untouched.
        if (sdmUiModel == null) return
        SdmNotificationBuilder(sdmUiModel)
            .setOnClick { sdmViewModel.onMessageOpened() }
            .setOnPlaced { sdmViewModel.onMessageShown() }
            .replacePlaceholder(mutations_sdm_notification_placeholder)
    }

    private fun showPayments(state: PaymentMutationsUiModel) {
        mutationsAdapter.updateItems(state.getListItems())
        issued_payments_emerald_content_state_layout.showSuccess()
        // Focus is only requested when state.isLoading is true. requestListFocus then also
        // requires accessibility to be enabled.
        requestListFocus(state.isLoading)
    }

    /**
     * Moves accessibility focus to the second list item when accessibility is enabled.
     */
    private fun requestListFocus(shouldRequestFocus: Boolean) {
        if (isEnabled(activity) && shouldRequestFocus) {
            val list = issued_payments_list
            // The 500 ms delay lets the list finish its layout first. findViewByPosition only
            // returns views that are currently laid out, so if item 1 has no view yet, nothing is
            // focused.
            list.postDelayed({
                list.layoutManager?.let {
                    // Position 1 only exists when there are at least two items. For example, with
                    // an itemCount of 1 the block is skipped entirely.
                    if (it.itemCount >= 2) {
                        it.findViewByPosition(1)?.let { item ->
                            item.requestFocus()
                            item.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                    }
                }
            }, 500L)
        }
    }

    /**
     * Loading is shown through the empty-state layout, with the loading announcement text as its
     * title.
     */
    private fun showLoading() {
        issued_payments_emerald_content_state_layout.showEmpty(
            title = UiText.StringResourceText(R.string.core_announcement_loadingData)
        )
    }

    private fun showEmptyState(messageResId: Int?) {
        val contentStateLayout = issued_payments_emerald_content_state_layout
        // A null resource id falls back to the generic label. For example, null shows
        // core_label_emptyState, while a given id shows that string instead.
        val text = when (messageResId) {
            null -> UiText.StringResourceText(R.string.core_label_emptyState)
            else -> UiText.StringResourceText(messageResId)
        }
        contentStateLayout.showEmpty(
            title = text
        )
    }

    private fun showError(error: ServerDataException, errorResId: Int) {
        // ErrorData builds the title and message from the exception. A null title or message is
        // shown as empty text rather than being left out.
        val errorData = ErrorData(
            activity,
            error
        )
        issued_payments_emerald_content_state_layout.showError(
            image = ImageSpec.LottieAnimation(rawResId = errorResId),
            title = UiText.PlainText(errorData.title ?: ""),
            subtitle = UiText.PlainText(
                errorData.message ?: ""
            ),
            retryButtonText = UiText.StringResourceText(R.string.core_label_error_acc)
        )
    }

    // endregion

    // region RecyclerView & Listeners

    private fun setupList() {
        issued_payments_list
            .apply {
                layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
                adapter = mutationsAdapter
                // The sticky header decoration is given the same adapter instance that the list
                // displays.
                addItemDecoration(StickyHeaderDecoration(mutationsAdapter))
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // ContractLoadStarted is only sent when the user starts dragging the list.
                        // Settling and idle state changes do not send it.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            mutationsViewModel.onEvent(ContractEvent.ContractLoadStarted)
                        }
                    }

                })
            }
        payments_overview_refresh
            .apply {
                // The fragment itself is the listener, so every pull gesture ends up in onRefresh.
                setOnRefreshListener(this@IssuedPaymentsFragment)
                setSwipeableChildren(R.id.issued_payments_list)
            }
    }

    override fun onMutationClick(mutation: MutationItem, listMutations: List<MutationItem>) {
        // Mutation clicks are ignored in this list.
        doNothing()
    }

    /**
     * Payment clicks are only forwarded as events. Navigation happens when paymentsLiveData emits
     * NavigateToPaymentDetails.
     */
    override fun onPaymentClick(payment: Payment) {
        overviewViewModel.onEvent(PaymentsListEvent.OnPaymentClicked(payment))
    }

    // endregion

    // region Navigation

    private fun navigate(event: Event<NavigationIntent<*>>) {
        // navigateFrom runs only inside consume, which is given this fragment as the navigation
        // source.
        event.consume { intent ->
            intent.navigateFrom(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and RESULT_OK must match; any other result, including a
        // cancellation, is ignored here.
        if (requestCode == 601
            && resultCode == Activity.RESULT_OK
        ) {
            mutationsViewModel.onEvent(ContractEvent.RetryContract)
        }
    }

    // endregion

    // region Refreshing

    override fun onRefresh() {
        // The loading text is announced for accessibility services before either refresh event is
        // sent.
        announceResourceFeedback(
            R.string.core_announcement_loadingData,
            context
        )
        // The activity-scoped model is notified first, and the overview model second.
        mutationsViewModel.onEvent(ContractEvent.ContractDismissed)
        overviewViewModel.onEvent(PaymentsListEvent.OnAddPaymentClicked)
    }

    // endregion

    // region Objects

    companion object {

        private const val EXTRA_PARAM_CONTRACT = "extra_param_contract"
        private const val EXTRA_PARAM_PAYMENT_TYPE = "extra_param_payment_type"

        /**
         * args may be null, in which case the fragment has no arguments. requireArguments in the
         * view model factory and the adapter would then throw.
         */
        fun newInstance(args: Bundle?): IssuedPaymentsFragment =
            IssuedPaymentsFragment().apply { arguments = args }

        fun createArguments(
            args: Bundle?,
            contract: Contract,
            managerImplType: String
        ): Bundle {
            // The caller's args are copied first, and the contract and payment type are put
            // afterwards, so they overwrite any entries in args that use the same keys.
            return Bundle().also { bundle ->
                args?.let { bundle.putAll(args) }
                bundle.putParcelable(EXTRA_PARAM_CONTRACT, contract)
                bundle.putString(
                    EXTRA_PARAM_PAYMENT_TYPE,
                    managerImplType
                )
            }
        }

    }

    // endregion

}
