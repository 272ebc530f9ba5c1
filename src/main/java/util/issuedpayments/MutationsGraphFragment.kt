/*
 * Shows an account's mutations as a line chart kept in step with a scrolling list, plus the
 * balance after the selected mutation. State from MutationsGraphViewModel arrives as
 * HeaderEffect.PopulateUi, and renderStateInternal picks loading, empty, error, list-and-graph or
 * highlight rendering from MutationsGraphState. User input goes back to the view model as
 * MutationsOverviewEvent values: list scrolling, chart gestures, pull-to-refresh, item clicks and
 * reaching the bottom. The chart presenter, load-more listener and gesture listener are set in
 * setupViews, which must run before any state is rendered. The Contract parcel in the arguments
 * feeds both the view model and the adapter, so arguments should be built with withContract and
 * passed to newInstance.
 */
package util.issuedpayments

import android.content.Context
import android.content.pm.ActivityInfo
import android.gesture.GestureOverlayView
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsGraphViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationsGraphState
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationsGraphUiModel
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.appbar.MaterialToolbar
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout
import util.event.Event
import util.chartgraph.CountProvider
import util.chartgraph.MutationGestureListener
import util.chartgraph.MutationGraphListener
import util.chartgraph.MutationsScrollListener
import util.accessibility3.setAccessibilityForAmount
import util.actions.HeaderEffect
import util.actions.NavigationEffect
import util.contract.ContractAccountService
import util.datefmt.DateFormatter
import util.event2.MutationsOverviewEvent
import util.extensions.hasLargeScreen
import util.extensions.doNothing
import util.extensions.identity
import util.extensions.hide
import util.extensions.show
import util.extensions.showIf
import util.extensions.toSuperscriptSpannable
import util.mutationoverview.MutationClickListener
import util.mutationoverview.MutationListAdapter
import util.mutationsview.MutationsChartPresenter
import util.navigation6.NavigationIntent
import util.pagination.LoadMoreScrollListener
import util.payments.ContractAliasResolver
import util.scroll.OnBottomReachedListener
import util.state2.UiText
import util.state2.ImageSpec
import util.stickyheader.HeaderProvider
import util.stickyheader.StickyHeaderDecoration
import util.decoration3.FooterDecoration
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Implements the refresh, bottom-reached, click and graph listener interfaces itself, so the same
 * instance is handed to the adapter, the scroll listeners and the gesture listener.
 */
class MutationsGraphFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    OnBottomReachedListener,
    MutationClickListener,
    MutationGraphListener {

    /**
     * Created on first access without synchronisation, so it is only touched from the main thread.
     * Koin receives the contract from the arguments as its parameter, and requireArguments throws
     * if the fragment has no arguments.
     */
    private val viewModel: MutationsGraphViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(MutationsGraphViewModel::class, null) {
            org.koin.core.parameter.parametersOf(requireArguments().getParcelable(EXTRA_PARAM_CONTRACT))
        }
    }

    /**
     * Built lazily from the contract argument; the `!!` throws on first access if
     * EXTRA_PARAM_CONTRACT is missing. setupViews casts this adapter to HeaderProvider and
     * CountProvider, so it must implement both.
     */
    private val presenter: MutationListAdapter by lazy {
        MutationListAdapter(
            clickListener = this,
            dateFormatter = DateFormatter(resources),
            aliasUseCase = get<ContractAliasResolver>(),
            mutationsManager = get<ContractAccountService>(),
            contract = requireArguments().getParcelable<Contract>(EXTRA_PARAM_CONTRACT)!!,
            showAmounts = true
        )
    }

    /**
     * These three are assigned only in setupViews; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mutationsGraph: MutationsChartPresenter
    private lateinit var mScrollListener: LoadMoreScrollListener
    private lateinit var graphGestureListener: MutationGestureListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Large screens may rotate freely, while all other devices are held in portrait for the
        // activity hosting this fragment.
        requireActivity().requestedOrientation = if (resources.hasLargeScreen()) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and listeners come first because every rendering path reads the lateinit fields.
        // The OnViewCreated event goes last, after the observers are registered.
        setupViews()
        observeViewModel()
        viewModel.onEvent(MutationsOverviewEvent.OnViewCreated)
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the observers stop when the view is destroyed; PopulateUi
        // is the only effect handled.
        viewModel.state.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is HeaderEffect.PopulateUi -> renderStateInternal(effect.uiModel)
            }.identity()
        }
        viewModel.effects.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is NavigationEffect.NavigateTo -> dispatchNavigation(effect.navigationIntent)
            }
        }.identity()
    }

    private fun setupViews() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Created here but only attached to the list in updateList, and only while a next page
        // exists.
        mScrollListener = LoadMoreScrollListener(this)

        requireView().findViewById<MaterialToolbar>(R.id.mutations_graph_toolbar).setNavigationOnClickListener {
            // Closes the whole host activity rather than popping a back stack entry.
            requireActivity().finish()
        }

        // Setup Chart
        val chart = requireView().findViewById<LineChart>(R.id.line_graph_view)
        mutationsGraph = MutationsChartPresenter(chart, requireContext())
        mutationsGraph.setupChart()

        // Setup Listeners
        graphGestureListener = MutationGestureListener(this, mutationsGraph)
        // The gesture listener gets the chart presenter so it can read chart positions;
        // onDestroyView removes it again.
        requireView().findViewById<GestureOverlayView>(R.id.graph_gesture_overlay).addOnGestureListener(graphGestureListener)

        val listAdapter = requireView().findViewById<RecyclerView>(R.id.mutation_graph_list)
        listAdapter.setLayoutManager(layoutManager)
        listAdapter.setAdapter(presenter)
        // Both decorations read from the same adapter instance: sticky headers through
        // HeaderProvider, the footer through CountProvider.
        listAdapter.addItemDecoration(StickyHeaderDecoration(presenter as HeaderProvider))
        listAdapter.addItemDecoration(FooterDecoration(presenter as CountProvider))
        // Reports the highlighted list row back through onHighlightChanged.
        listAdapter.addOnScrollListener(MutationsScrollListener(this))

        val swipeRefreshLayout = requireView().findViewById<FixedSwipeRefreshLayout>(R.id.mutations_graph_refresh)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setSwipeableChildren(R.id.mutation_graph_list)
    }

    private fun renderStateInternal(uiModel: MutationsGraphUiModel) {
        when (uiModel.state) {
            MutationsGraphState.LOAD_MUTATIONS -> loadMutations(uiModel)
            MutationsGraphState.LOADING_INIT -> showLoading()
            MutationsGraphState.EMPTY -> showEmptyState()
            MutationsGraphState.ERROR -> showError(uiModel.error, uiModel.getErrorMessageResId())
            MutationsGraphState.HIGHLIGHT_MUTATION_IN_GRAPH -> updateGraph(uiModel)
            MutationsGraphState.HIGHLIGHT_MUTATION_IN_LIST -> highlightInList(uiModel, false)
            else -> {}
        }
        // Runs after every state, including loading, so a pull-to-refresh spinner never stays
        // visible once any model arrives.
        requireView().findViewById<FixedSwipeRefreshLayout>(R.id.mutations_graph_refresh).setRefreshing(false)
    }

    private fun loadMutations(uiModel: MutationsGraphUiModel) {
        // While more data can be loaded, nothing is drawn; the next page is requested instead.
        // List and graph render only once canLoadMore is false.
        if (uiModel.canLoadMore) {
            onBottomReached()
        } else {
            mutationsGraph.bindUiModel(uiModel)
            updateList(uiModel)
            updateGraph(uiModel)
        }
    }

    private fun dispatchNavigation(intent: Event<NavigationIntent<*>>) {
        intent.handle { it.navigateFrom(this, false) }
    }

    private fun showEmptyState() {
        requireView().findViewById<EmeraldContentStateLayout>(R.id.mutations_graph_content_state)
            .showEmpty(
                title = UiText.StringResourceText(R.string.accounts_content_noTransactions),
                subtitle = UiText.StringResourceText(R.string.core_label_emptyState),
            )
    }

    private fun showError(error: ServerDataException, errorMessageResId: Int) {
        // ErrorData is built from the possibly null activity. A null title or message becomes an
        // empty string, and errorMessageResId is used as the raw resource of the Lottie image.
        val errorData = ErrorData(this.activity, error)
        requireView().findViewById<EmeraldContentStateLayout>(R.id.mutations_graph_content_state)
            .showError(
                title = UiText.PlainText(errorData.title ?: ""),
                subtitle = UiText.PlainText(errorData.message ?: ""),
                image = ImageSpec.LottieAnimation(rawResId = errorMessageResId),
                retryButtonText = UiText.StringResourceText(R.string.core_label_error_acc)
            )
    }

    private fun updateList(uiModel: MutationsGraphUiModel) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mutation_graph_list)
        // RecyclerView rejects adapter changes during a layout pass. When one is running, the data
        // update is skipped, but the success state and listener handling below still run.
        if (!recyclerView.isComputingLayout) {
            presenter.updateMutations(uiModel.mutations, uiModel.transformedList, uiModel.filtering)
        }

        requireView().findViewById<EmeraldContentStateLayout>(R.id.mutations_graph_content_state).showSuccess()
        // The listener is reset, then removed before being re-added so it is never registered
        // twice. Without a next page it is only removed, which stops further bottom-reached calls
        // from it.
        mScrollListener.reset()

        if (uiModel.hasNextPage) {
            val listener = mScrollListener as RecyclerView.OnScrollListener
            requireView().findViewById<RecyclerView>(R.id.mutation_graph_list).removeOnScrollListener(listener)
            requireView().findViewById<RecyclerView>(R.id.mutation_graph_list).addOnScrollListener(listener)
        } else {
            requireView().findViewById<RecyclerView>(R.id.mutation_graph_list).removeOnScrollListener(mScrollListener as RecyclerView.OnScrollListener)
        }
    }

    private fun updateGraph(uiModel: MutationsGraphUiModel) {
        // Can only fully update graph when data is available
        if (mutationsGraph.lineChart.data == null) {
            loadMutations(uiModel)
            return
        }

        mutationsGraph.lineChart.apply {
            a(uiModel.scrollOffset)
            a(uiModel.currentEntry.i(), 1)
        }

        // Fetches another page only while the user's gesture moves forward and the model reports
        // room to scroll left.
        if (graphGestureListener.isScrollingForward && uiModel.canScrollLeft()) {
            onBottomReached()
        }

        updateBalance(uiModel)
        updateGraphRange(uiModel)
    }

    private fun highlightInList(uiModel: MutationsGraphUiModel, tapped: Boolean) {
        val smoothScroller = createSmoothScroller()
        // Scrolls the list to the model's selected index; the tapped flag has no effect on the
        // result.
        smoothScroller.targetPosition = uiModel.selectedIndex
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.mutation_graph_list).layoutManager
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun createSmoothScroller(): RecyclerView.SmoothScroller {
        return object : LinearSmoothScroller(context) {
            /**
             * Adds the sticky header's height so the row lands below the header. For example, a
             * row whose top is at 500 in a list starting at 0 gives -500 from the base class; a
             * header height of 48 makes it -452, leaving the row's top at 48.
             */
            override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
                return super.calculateDyToMakeVisible(view, snapPreference) + presenter.headerHeight
            }

            /**
             * SNAP_TO_START aligns the row's top edge with the list's top, which the offset above
             * relies on.
             */
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
    }

    private fun updateBalance(uiModel: MutationsGraphUiModel) {
        // A null balance hides the view. Otherwise the amount is formatted with neutral_670 and
        // its sign, an amount accessibility description is set, and the view is shown.
        uiModel.balance?.let { amount ->
            requireView().findViewById<TextView>(R.id.mutation_graph_balance_after).apply {
                text = amount.toSuperscriptSpannable(
                    requireContext().getColor(R.color.neutral_670),
                    amount.isNegative
                )
                (requireView().findViewById<TextView>(R.id.mutation_graph_balance_after)).setAccessibilityForAmount(this@MutationsGraphFragment.resources,
                    amount,
                    true
                )
                show()
            }
        } ?: requireView().findViewById<TextView>(R.id.mutation_graph_balance_after).hide()
    }

    private fun showLoading() {
        requireView().findViewById<EmeraldContentStateLayout>(R.id.mutations_graph_content_state)
            .showLoading(
                announcement = UiText.StringResourceText(R.string.core_announcement_loadingData)
            )
    }

    private fun updateGraphRange(uiModel: MutationsGraphUiModel) {
        // Reports the visible bounds to the view model, right bound first. Limit lines get a flag
        // when baseLimit is negative, and the Y axis spans baseLimit to stopLimit.
        viewModel.onGraphRangeChanged(uiModel.getRightBound(), uiModel.getLeftBound())
        mutationsGraph.setLimitLines(uiModel.limitLines, uiModel.baseLimit < 0)
        mutationsGraph.setYAxisRange(uiModel.baseLimit, uiModel.stopLimit)
    }

    // --- Listeners Implementation ---

    override fun onBottomReached() {
        // Called both by list scrolling and by internal logic in loadMutations and updateGraph to
        // request the next page.
        viewModel.onEvent(MutationsOverviewEvent.OnBottomReached)
    }

    override fun onRefresh() {
        // Pull-to-refresh always sends false; the spinner stops when the next state is rendered.
        viewModel.onEvent(MutationsOverviewEvent.OnRefresh(false))
    }

    override fun onMutationClick(mutation: MutationItem, listMutations: List<MutationItem>) {
        // Passes the whole list along with the clicked item so the view model has the surrounding
        // mutations.
        viewModel.onEvent(MutationsOverviewEvent.OnMutationClicked(mutation, listMutations))
    }

    /**
     * Payment clicks are ignored on this screen.
     */
    override fun onPaymentClick(payment: Payment) = doNothing()

    override fun onHighlightChanged(index: Int) {
        // The index comes from the list scroll listener and drives graph highlighting.
        viewModel.onEvent(MutationsOverviewEvent.OnMutationListViewScrollEvent(index))
    }

    override fun onLowestVisibleXChanged(xMax: Float) {
        // Forwards the chart's reported x value unchanged.
        viewModel.onEvent(MutationsOverviewEvent.OnGraphViewScrollEvent(xMax))
    }

    override fun onScrolledBy(numberofScrolledSkippedDataPoints: Int) {
        // Forwards the number of data points skipped by a chart gesture, as counted by
        // MutationGestureListener.
        viewModel.onEvent(MutationsOverviewEvent.OnGraphGestureEvent(numberofScrolledSkippedDataPoints))
    }

    override fun onDestroyView() {
        // Clears the gesture listeners while the view still exists, before the base class tears it
        // down.
        requireView().findViewById<GestureOverlayView>(R.id.graph_gesture_overlay).removeAllOnGestureListeners()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_mutations_graph

    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight

    companion object Factory {
        const val EXTRA_PARAM_CONTRACT = "extra_param_contract"
        /**
         * Arguments are set as given; without the contract, the first use of viewModel or
         * presenter fails.
         */
        fun newInstance(arguments: Bundle?): MutationsGraphFragment {
            return MutationsGraphFragment().apply { setArguments(arguments) }
        }

        fun withContract(imageSelection: Bundle?, contract: Contract): Bundle {
            val bundle = Bundle()
            // Extra entries are copied first, so the contract written next overrides any value
            // stored under the same key.
            imageSelection?.let { bundle.putAll(it) }
            bundle.putParcelable(EXTRA_PARAM_CONTRACT, contract)
            return bundle
        }
    }
}
