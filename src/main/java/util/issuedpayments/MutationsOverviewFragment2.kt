/*
 * A fragment that shows the mutations list for the Contract stored in its arguments. It fills a
 * RecyclerView inside a NestedScrollView, and it reacts to three view models. PopulateUi states
 * from mutationsViewModel go through renderState to the loading, empty, error or list views.
 * NavigateTo results launch navigation. RefreshEffects from the activity-scoped listViewModel are
 * forwarded to mutationsViewModel. Paging works by attaching a bottom-of-scroll listener while
 * more pages exist; onBottomReached detaches it and asks for more. The arguments must hold the
 * contract before the adapter or mutationsViewModel is first touched, and the view getters only
 * work while the fragment has a view.
 */
package util.issuedpayments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewStateViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewTransactionListViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationListUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationState
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.eldevex.framework.error.exception.ServerDataException
import util.accessibility3.announceAccessibilityFeedback
import util.accessibility3.announceResourceFeedback
import util.accessibility3.isTouchExplorationActive
import util.actions.RefreshEffect
import util.actions.ScreenNavigationEffect
import util.actions.SummaryEffect
import util.contract.ContractAccountService
import util.datefmt.DateFormatter
import util.event2.ContractEvent
import util.event2.MutationListEvent
import util.extensions.doNothing
import util.extensions.identity
import util.extensions.setIsCollapsingBehaviourEnabled
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import util.event.Event
import util.mutationoverview.MutationClickListener
import util.mutationoverview.MutationListAdapter
import util.navigation6.NavigationIntent
import util.notification.SdmNotificationBuilder
import util.payments.ContractAliasResolver
import util.scroll.NestedScrollBottomListener
import util.scroll.OnBottomReachedListener
import util.state2.ImageSpec
import util.state2.UiText
import util.stickyheader.StickyHeaderDecoration
import util.theme.enableLayoutTransitions
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MutationsOverviewFragment2 : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnBottomReachedListener, MutationClickListener {
    /**
     * Each view property calls findViewById on every access, so it never keeps a stale view, but
     * requireView throws if it is read before onViewCreated or after the view is destroyed.
     */
    private val mutations_sdm_notification_placeholder: View get() = requireView().findViewById(R.id.mutations_sdm_notification_placeholder)
    private val mutation_list_search_card_view: View get() = requireView().findViewById(R.id.mutation_list_search_card_view)
    private val mutations_overview_refresh: FixedSwipeRefreshLayout get() = requireView().findViewById(R.id.mutations_overview_refresh)
    private val nestedScrollView: NestedScrollView get() = requireView().findViewById(R.id.nestedScrollView)
    private val mutationListLayout: EmeraldContentStateLayout get() = requireView().findViewById(R.id.mutationListLayout)
    private val transaction_list: RecyclerView get() = requireView().findViewById(R.id.transaction_list)

    /**
     * Assigned in setupRecycler and later swapped in and out by showMutations, so setupRecycler
     * must run before any state is rendered.
     */
    private lateinit var mScrollListener: NestedScrollBottomListener

    /**
     * Created on first access on the calling thread, with no locking; the screen code is handed to
     * the Koin definition as its parameter.
     */
    private val sdmViewModel: SdmScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(SdmScreenViewModel::class, null) {
            parametersOf(SdmScreenCode.MUTATIE)
        }
    }

    /**
     * Gets its contract from the same "extra_param_contract" key that createArguments writes.
     */
    private val mutationsViewModel: MutationsOverviewTransactionListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(MutationsOverviewTransactionListViewModel::class, null) {
            parametersOf(requireArguments().getParcelable<Contract>("extra_param_contract"))
        }
    }

    /**
     * Scoped to the activity, so it is the same instance that other fragments in that activity get
     * through activityViewModels.
     */
    private val listViewModel: MutationsOverviewStateViewModel by activityViewModels()

    /**
     * Builds the list adapter from root-scope Koin services and the argument contract; the `!!`
     * throws if the arguments lack a contract. This fragment is passed as the click listener.
     */
    private val adapterViewModel by lazy {
        val aliasResolver = getKoin()._scopeRegistry.rootScope
            .get<ContractAliasResolver>()
        val mutationsManager = getKoin()._scopeRegistry.rootScope
            .get<ContractAccountService>()
        val contract: Contract = requireArguments().getParcelable<Contract>("extra_param_contract")!!

        return@lazy MutationListAdapter(this, DateFormatter(resources), aliasResolver, mutationsManager, contract)
    }


    /**
     * The recycler and scroll listener are set up before the observers are registered, so the
     * adapter and mScrollListener already exist when renderState first runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()

        observeViewModels()
    }

    override fun onResume() {
        super.onResume()

        mutationsViewModel.handleEvent(MutationListEvent.MutationsLoaded)
    }

    override fun onPause() {
        super.onPause()

        mutationsViewModel.handleEvent(MutationListEvent.SearchOpened)
    }

    private fun observeViewModels() {

        // Calling identity() on the when turns it into an expression, so the compiler requires a
        // branch for every subtype of the observed state.
        mutationsViewModel.state.observe(viewLifecycleOwner, Observer {
            when (it) {
                is SummaryEffect.PopulateUi -> {
                    renderState(it.uiModel)
                }
            }.identity()
        })

        // Navigation results are passed to launchIntents, which runs the navigation with this
        // fragment as its origin.
        mutationsViewModel.result.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ScreenNavigationEffect.NavigateTo -> launchIntents(it.navigationIntent)
            }
        }).identity()

        // Only RefreshLists and RefreshContract are turned into mutationsViewModel events, through
        // each Event's handle; a new contract goes along inside ContractUpdated. Pending and
        // scheduled refreshes are ignored here.
        listViewModel.uiState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is RefreshEffect.RefreshLists -> it.mutationsTab.handle { mutationsViewModel.handleEvent(MutationListEvent.ListScrolled) }
                is RefreshEffect.RefreshContract -> it.contract.handle { newContract -> mutationsViewModel.handleEvent(MutationListEvent.ContractUpdated(newContract)) }
                is RefreshEffect.RefreshPending -> doNothing()
                is RefreshEffect.RefreshScheduled -> doNothing()
            }
        }).identity()
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        mScrollListener = NestedScrollBottomListener(this)

        // Bottom detection listens to the enclosing NestedScrollView rather than the RecyclerView;
        // showMutations later attaches or removes this listener depending on hasNextPage.
        nestedScrollView.setOnScrollChangeListener(mScrollListener)
        transaction_list.apply {
            this.layoutManager = layoutManager
            adapter = adapterViewModel
            // The same adapter instance also feeds the sticky header decoration.
            addItemDecoration(StickyHeaderDecoration(adapterViewModel))
        }

        mutation_list_search_card_view.setOnClickListener {
            // The card's top offset inside its parent, in pixels, is sent along with the search
            // click.
            mutationsViewModel.handleEvent(MutationListEvent.SearchClicked(mutation_list_search_card_view.top))
        }

        mutations_overview_refresh.apply {
            setOnRefreshListener(this@MutationsOverviewFragment2)
            setSwipeableChildren(R.id.transaction_list)
        }

        // Only the start of a user drag sends ContractLoadStarted to the shared view model;
        // settling and idle states send nothing.
        transaction_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                super.onScrollStateChanged(recyclerView, state)
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    listViewModel.onEvent(ContractEvent.ContractLoadStarted)
                }
            }
        })
    }

    private fun renderState(state: MutationListUiModel) {
        // Collapsing of the parent's app bar is turned off before the content changes and turned
        // back on after the spinner stops; if the parent has no such view, nothing happens.
        parentFragment?.view?.findViewById<AppBarLayout>(R.id.mutations_overview_app_bar)?.setIsCollapsingBehaviourEnabled(false)

        // States not listed here leave the content layout unchanged, but the refresh spinner is
        // still stopped and the SDM notification still refreshed below.
        when (state.state) {
            MutationState.LOAD_MUTATIONS -> showMutations(state)
            MutationState.LOADING_INIT -> showLoading()
            MutationState.EMPTY -> showEmpty()
            MutationState.ERROR -> showError(state.error, state.errorIconRes)
            else -> Unit
        }

        mutations_overview_refresh.isRefreshing = false

        parentFragment?.view?.findViewById<AppBarLayout>(R.id.mutations_overview_app_bar)?.setIsCollapsingBehaviourEnabled(true)

        // The SDM notification is rebuilt on every render; showSdmNotification returns at once
        // when the model is null.
        showSdmNotification(sdmViewModel.uiModel)
    }

    private fun showMutations(state: MutationListUiModel) {
        adapterViewModel.updateMutations(state.mutations, state.listItems, state.isFiltered)
        mutationListLayout.showState(ContentState.Success())
        mutation_list_search_card_view.contentDescription = state.getSearchDescription(resources)
        announceNewTransactions(state.errorEvent, state.isFiltered)

        // This reverses the detach done in onBottomReached. For example, with hasNextPage true the
        // listener is back and reaching the bottom requests more; with hasNextPage false it stays
        // null and no further requests fire.
        nestedScrollView.setOnScrollChangeListener(if (state.hasNextPage) mScrollListener else null)
    }

    private fun showSdmNotification(model: SdmUiModel?) {
        model ?: return

        // The builder puts the notification in the placeholder's place; when it returns null, no
        // margin or transition change is applied.
        val notification = SdmNotificationBuilder(model)
            .setAnimationEnabled(false)
            .setOnClick { sdmViewModel.onMessageOpened() }
            .setOnPlaced { sdmViewModel.onMessageShown() }
            .replacePlaceholder(mutations_sdm_notification_placeholder)

        notification?.let {
            // getDimension gives pixels as a Float; setBottomMargin truncates it with toInt, so
            // 10.5 becomes 10.
            val bottomMargin = it.resources.getDimension(R.dimen.space_1)
            it.setBottomMargin(bottomMargin)
            (it.parent as? ViewGroup)?.enableLayoutTransitions(false)
        }
    }

    /**
     * Views whose layout params carry no margins are left unchanged.
     */
    private fun View.setBottomMargin(margin: Number) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.bottomMargin = margin.toInt()
            // Assigning layoutParams again makes the view request a new layout so the new margin
            // takes effect.
            layoutParams = params
        }
    }

    /**
     * Announces the number of new transactions. When touch exploration is active, moves the
     * accessibility focus to the second list item after 500 milliseconds, or after 3 seconds
     * when an announcement was made.
     */
    private fun announceNewTransactions(errorEvent: Event<Int>?, filtered: Boolean) {
        // The count carried by errorEvent selects the plural form and raises the delay to 3000; if
        // handle does not run its block, the delay stays at 500.
        var announceDuration = 500L

        if (errorEvent != null) {
            errorEvent.handle { newTransactionCount ->
                val text = resources.getQuantityString(R.plurals.transactionsOverview_announcement_newTransactionsFormat_acc, newTransactionCount, newTransactionCount)

                text.announceAccessibilityFeedback(context)
                announceDuration = 3000
            }
        }

        // Focus moves only when touch exploration is active and the list is filtered; position 1
        // is the second item, so a list with one item is skipped by the itemCount check.
        if (isTouchExplorationActive(requireActivity()) && filtered) {
            val list = transaction_list
            list.postDelayed({
                // The layout manager and the child are looked up again when the delayed action
                // runs, so a list that changed in the meantime, or a null from findViewByPosition(1), just skips
                // focusing.
                list.layoutManager?.let {
                    if (it.itemCount >= 2) {
                        it.findViewByPosition(1)?.apply {
                            requestFocus()
                            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                    }
                }
            }, announceDuration)
        }
    }

    private fun showLoading() {
        mutationListLayout.showLoading(
            title = UiText.StringResourceText(R.string.core_announcement_loadingData)
        )
    }

    private fun showEmpty() {
        mutationListLayout.showEmpty(
            title = UiText.StringResourceText(R.string.accounts_content_noTransactions),
            subtitle = UiText.StringResourceText(R.string.core_label_emptyState)
        )
    }

    private fun showError(serverDataException: ServerDataException, errorResourceId: Int) {
        // A null title or message from ErrorData is shown as an empty string rather than being
        // left out.
        val errorData = ErrorData(requireActivity(), serverDataException)

        mutationListLayout.showError(
            image = ImageSpec.LottieAnimation(errorResourceId),
            title = UiText.PlainText(errorData.title ?: ""),
            subtitle = UiText.PlainText(errorData.message ?: ""),
            retryButtonText = UiText.StringResourceText(R.string.core_label_error_acc)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only RESULT_OK with request code 601 or 602 triggers RetryContract on the shared
            // view model; other results are ignored.
            resultCode == Activity.RESULT_OK && (requestCode == 601 || requestCode == 602) -> {
                listViewModel.onEvent(ContractEvent.RetryContract)
            }
        }
    }

    private fun launchIntents(navigationIntent: Event<NavigationIntent<*>>) {
        navigationIntent.handle { intent -> intent.navigateFrom(this) }
    }


    companion object {

        /**
         * The bundle is used as given, so callers should build it with createArguments to include
         * the contract.
         */
        fun newInstance(arguments: Bundle?) = MutationsOverviewFragment2().apply {
            this.arguments = arguments
        }

        /**
         * The caller's extras are copied first, so the contract written last replaces any value
         * already stored under the same key.
         */
        fun createArguments(arguments: Bundle?, contract: Contract): Bundle = Bundle().apply {
            if (arguments != null) {
                putAll(arguments)
            }
            putParcelable("extra_param_contract", contract)
        }
    }

    override fun getThemeResId(): Int {
        return R.style.Theme_Emerald_DayNight
    }

    override fun getLayoutId(): Int {
        return R.layout.mutations_overview_transaction_list_layout
    }

    /**
     * The clicked item is sent together with the whole list it was picked from.
     */
    override fun onMutationClick(mutation: MutationItem, listMutations: List<MutationItem>) {
        mutationsViewModel.handleEvent(MutationListEvent.MutationClickedWithList(mutation, listMutations))
    }

    override fun onPaymentClick(payment: Payment) {
        // Payment clicks from the adapter are deliberately ignored on this screen.
        doNothing()
    }

    override fun onBottomReached() {
        // Removing the listener first stops repeated bottom hits from sending more requests before
        // the next page is rendered; the cast picks the listener overload of
        // setOnScrollChangeListener.
        nestedScrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?) // stop bottom detection
        mutationsViewModel.handleEvent(MutationListEvent.ShowAllMutations)
    }

    /**
     * The pull-to-refresh spinner started by the swipe is stopped in renderState once the next
     * state arrives.
     */
    override fun onRefresh() {
        // Loading is announced before the shared view model gets ContractDismissed and
        // mutationsViewModel gets SearchCleared.
        announceResourceFeedback(R.string.core_announcement_loadingData, context)
        listViewModel.onEvent(ContractEvent.ContractDismissed)
        mutationsViewModel.handleEvent(MutationListEvent.SearchCleared)
    }
}
