/*
 * Runs a mutation search screen in which a text query and three filter chips (debit/credit,
 * amount, date) drive a list of matching mutations. User input goes to the activity-shared
 * MutationsSearchViewModel. Its PerformSearch effect is turned into
 * MutationsOverviewUiSearchParameters and sent to MutationsOverviewSearchViewModel. That model's
 * PopulateUi effect then renders one of four states: results, empty, error or initial.
 * onViewCreated wires the views before it starts observing. The argument bundle from
 * createArguments must carry the contract, which the state view model and the adapter both read,
 * and an int offset that drives the entry animation.
 */
package util.issuedpayments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewSearchViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsSearchViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.SearchFilterChip
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.AmountFilterUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.DateFilterUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.DebitCreditUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationSearchState
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationSearchUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchUiModel
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip

import util.contract.ContractAccountService
import util.actions.FilterEffect
import util.actions.SearchEffect
import util.amountsearch.DebitCreditSearchDialogFragment
import util.amountsearch.SearchAmountDialogFragment
import util.amountsearch.SearchDateDialogFragment
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.UiText
import util.datefmt.DateFormatter
import org.koin.android.ext.android.get
import util.event2.MutationEvent
import util.event2.SearchEvent
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.getFadeInAnimator
import util.extensions.getTranslateYAnimator
import util.extensions.hide
import util.extensions.hideKeyboard
import util.extensions.setTransitionChange
import util.extensions.show
import util.extensions.showIf
import util.extensions.showKeyboard
import util.payments.ContractAliasResolver
import util.mutationoverview.MutationClickListener
import util.mutationoverview.MutationListAdapter
import org.koin.core.parameter.parametersOf
import util.scroll.NestedScrollBottomListener
import util.scroll.OnBottomReachedListener
import util.mutationsearch.MutationsOverviewUiSearchParameters
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class MutationSearchFragment : BaseFragment(), View.OnClickListener, SearchView.OnQueryTextListener,
    OnBottomReachedListener, MutationClickListener {

    /**
     * Built lazily on first access, with the contract from the arguments passed as a Koin
     * parameter. requireArguments throws if no bundle was set, so the first access must come after
     * newInstance has attached arguments.
     */
    private val searchStateViewModel: MutationsOverviewSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(MutationsOverviewSearchViewModel::class, null) {
            parametersOf(requireArguments().getParcelable<Parcelable>(EXTRA_PARAM_CONTRACT))
        }
    }

    /**
     * Fetched with getSharedViewModel, so it is scoped to the host activity rather than this
     * fragment. Other fragments of the same activity can therefore hold the same instance and its
     * chip and search state.
     */
    private val searchViewModel: MutationsSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(MutationsSearchViewModel::class, null, null)
    }

    /**
     * Calls back into onBottomReached. It is attached to the scroll view only by
     * updateResultsList, and only while the current state reports another page.
     */
    private val scrollListener by lazy { NestedScrollBottomListener(this) }

    /**
     * Created on first use in setupViews. The `!!` throws if the arguments carry no contract under
     * EXTRA_PARAM_CONTRACT.
     */
    private val resultsAdapter by lazy {
        MutationListAdapter(
            this,
            DateFormatter(resources),
            get<ContractAliasResolver>(),
            get<ContractAccountService>(),
            requireArguments().getParcelable<Contract>(EXTRA_PARAM_CONTRACT)!!
        )
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.mutations_overview_search_fragment

    @StyleRes
    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
    }

    /**
     * The list and its adapter are set up before any listener, so a search state delivered later
     * always finds an adapter to update.
     */
    private fun setupViews() = with(requireView()) {
        findViewById<RecyclerView>(R.id.searched_mut_rv).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = resultsAdapter
        }

        setupSearchListeners()

        findViewById<Toolbar>(R.id.search_mutations_toolbar).setNavigationOnClickListener {
            requireActivity().finish()
        }

        // Animates the row's own size changes, so chips that change label width resize smoothly
        // instead of jumping.
        findViewById<LinearLayout>(R.id.search_mutations_chip_group)
            .also { it.setTransitionChange(LayoutTransition.CHANGING) }

        findViewById<TextView>(R.id.search_mutations_reset_filters).setOnClickListener(this@MutationSearchFragment)
        // 1235678 marks that no search top offset was passed in the arguments
        findViewById<AppBarLayout?>(R.id.mutations_overview_app_bar)?.showIf { getArguments()?.getInt(EXTRA_PARAM_SEARCH_TOP) != 1235678 }

        // A bundle without the key reads as 0, which differs from the marker, so it still animates
        // from offset 0. On first creation the bars slide into place. On a recreated view the
        // animation is skipped and the final layout is applied at once.
        if (getArguments()?.getInt(EXTRA_PARAM_SEARCH_TOP) != 1235678) {
            when (isRecreated) {
                false -> scheduleEntryAnimation()
                true -> showSearchField()
            }
        }
    }

    /**
     * Registers this fragment as the query listener and as the click handler for the three chip
     * containers, then opens the keyboard on the search text field.
     */
    private fun setupSearchListeners() {
        with(requireView()) {
            findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(this@MutationSearchFragment)

            // Replaces the close button's own behaviour. An empty query makes the click do
            // nothing. Otherwise the text is cleared without submitting, which does not reach
            // onQueryTextSubmit, so the empty search is sent to the view model explicitly.
            findViewById<SearchView>(R.id.searchView).findViewById<View>(R.id.search_close_btn)?.setOnClickListener {
                val query = findViewById<SearchView>(R.id.searchView).query
                if (query?.isNotEmpty() == true) run {
                    findViewById<SearchView>(R.id.searchView).setQuery("", false)
                    searchViewModel.onEvent(SearchEvent.TextSearchPerformed(""))
                }
            }

            findViewById<FrameLayout>(R.id.search_mutations_chip_credit_debit_container).setOnClickListener(this@MutationSearchFragment)
            findViewById<FrameLayout>(R.id.search_mutations_chip_amount_container).setOnClickListener(this@MutationSearchFragment)
            findViewById<FrameLayout>(R.id.search_mutations_chip_date_container).setOnClickListener(this@MutationSearchFragment)

            findViewById<SearchView>(R.id.searchView).findViewById<EditText>(R.id.search_src_text)
                ?.showKeyboard()
        }
    }

    private fun observeViewModels() {
        // PopulateUi renders the search state and ResetFilters switches to the loading view. Every
        // other effect is ignored.
        searchStateViewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is FilterEffect.PopulateUi -> renderMutationState(it.uiModel)
                is FilterEffect.ResetFilters -> showLoadingState()
                else -> doNothing()
            }.exhaustive
        }

        // Each navigation event performs its own navigation, using this fragment as the origin.
        searchStateViewModel.navigation.observe(viewLifecycleOwner) { event ->
            event.navigateFrom(this@MutationSearchFragment)
        }.exhaustive

        // PopulateUi rebinds the query and chips. PerformSearch hands its model to
        // dispatchSearchRequest through consume.
        searchViewModel.stateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is SearchEffect.PopulateUi -> bindSearchModel(it.uiModel)
                is SearchEffect.PerformSearch -> it.search.consume { model ->
                    dispatchSearchRequest(model)
                }
                else -> doNothing()
            }.exhaustive
        }

        // A chip event opens the matching filter dialog.
        searchViewModel.chipLiveData.observe(viewLifecycleOwner) {
            it.consume { chip -> showFilterChipSheet(chip) }
        }.exhaustive
    }

    /**
     * Waits for the pre-draw pass so the app bar and search view have measured heights. For
     * example, with an app bar height of 56, an offset of 200 and a search view height of 48: the
     * overview bar moves from 0 to -56, the search bar from 256 to 0, and the content from 304 to
     * 0 while fading in, all over 350 ms.
     */
    private fun scheduleEntryAnimation() {
        val root = view ?: return

        root.doOnPreDraw {
            val animatorSet = AnimatorSet()
            val appBarHeight = requireView().findViewById<AppBarLayout>(R.id.mutations_overview_app_bar).height
            animatorSet.playTogether(buildAnimators(
                appBarHeight,
                arguments?.getInt(EXTRA_PARAM_SEARCH_TOP, 0) ?: 0
            ))

            // End and cancel both apply the final layout, so an interrupted animation still leaves
            // the search field in place. On cancel the set also reports its end, but
            // showSearchField only sets fixed values, so running it twice changes nothing.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    showSearchField()
                }

                override fun onAnimationCancel(animation: Animator) {
                    showSearchField()
                }
            })

            animatorSet
                .setDuration(350L)
                .start()
        }
    }

    /**
     * Puts the screen into its final layout: the overview app bar is hidden, both translations are
     * reset to 0, and focus goes to the search view. It runs after the animation ends or is
     * cancelled, and directly on a recreated view.
     */
    private fun showSearchField() {
        view?.findViewById<AppBarLayout?>(R.id.mutations_overview_app_bar)?.isVisible = false
        view?.findViewById<AppBarLayout?>(R.id.app_bar)?.translationY = 0f
        view?.findViewById<LinearLayout?>(R.id.search_content)?.translationY = 0f
        view?.findViewById<SearchView?>(R.id.searchView)?.requestFocus()
    }

    /**
     * Every start offset includes the toolbar height, so each view begins below the overview bar
     * plus the passed offset. The content also starts below the search view's height. All four
     * animators are played together by the caller.
     */
    private fun buildAnimators(
        toolbarHeight: Int,
        initialSearchViewMargin: Int
    ): List<Animator> = listOf(
        requireView().findViewById<AppBarLayout>(R.id.mutations_overview_app_bar).getTranslateYAnimator(startY = 0, endY = -toolbarHeight),
        requireView().findViewById<AppBarLayout>(R.id.app_bar).getTranslateYAnimator(
            startY = initialSearchViewMargin + toolbarHeight,
            endY = 0
        ),
        requireView().findViewById<LinearLayout>(R.id.search_content).getTranslateYAnimator(
            startY = initialSearchViewMargin + toolbarHeight + requireView().findViewById<SearchView>(R.id.searchView).getHeight(),
            endY = 0
        ),
        requireView().findViewById<LinearLayout>(R.id.search_content).getFadeInAnimator()
    )

    /**
     * Only a successful result for request code 601 is passed on, as RESULT_OK on the host
     * activity. Any other code or result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 601) {
                requireActivity().setResult(Activity.RESULT_OK)
            }
        }
    }

    /**
     * The clicked view is matched by identity against views looked up on each click, so a view not
     * listed here is ignored. Before the debit/credit and date events, the chip row is fully
     * scrolled left or right respectively. Amount scrolls nothing, and reset clears every chip.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<FrameLayout>(R.id.search_mutations_chip_credit_debit_container) -> {
                requireView().findViewById<HorizontalScrollView>(R.id.search_mutations_chip_scroll_view).fullScroll(View.FOCUS_LEFT)
                searchViewModel.onEvent(SearchEvent.ChipSelected(SearchFilterChip.DEBIT_CREDIT))
            }

            requireView().findViewById<FrameLayout>(R.id.search_mutations_chip_date_container) -> {
                requireView().findViewById<HorizontalScrollView>(R.id.search_mutations_chip_scroll_view).fullScroll(View.FOCUS_RIGHT)
                searchViewModel.onEvent(SearchEvent.ChipSelected(SearchFilterChip.DATE))
            }

            requireView().findViewById<FrameLayout>(R.id.search_mutations_chip_amount_container) -> {
                searchViewModel.onEvent(SearchEvent.ChipSelected(SearchFilterChip.AMOUNT))
            }

            requireView().findViewById<TextView>(R.id.search_mutations_reset_filters) -> {
                searchViewModel.onEvent(SearchEvent.ClearChips)
            }
        }
    }

    /**
     * Each chip value opens its own dialog as a child fragment.
     */
    private fun showFilterChipSheet(chip: SearchFilterChip) {
        when (chip) {
            SearchFilterChip.DEBIT_CREDIT -> DebitCreditSearchDialogFragment.newInstance().show(childFragmentManager, "")
            SearchFilterChip.AMOUNT -> SearchAmountDialogFragment.newInstance().show(childFragmentManager, "")
            SearchFilterChip.DATE -> SearchDateDialogFragment.newInstance().show(childFragmentManager, "")
        }.exhaustive
    }

    /**
     * A search model with no criteria sends OpenSearch instead of a search request.
     */
    private fun dispatchSearchRequest(quickFilters: SearchUiModel) {
        if (quickFilters.hasNoCriteria()) {
            searchStateViewModel.onEvent(MutationEvent.OpenSearch)
        } else {
            searchStateViewModel.onEvent(MutationEvent.SearchRequested(buildSearchParams(quickFilters)))
        }
    }

    /**
     * setQuery is called with submit set to false, so rebinding the text does not trigger
     * onQueryTextSubmit or another search.
     */
    private fun bindSearchModel(quickFilters: SearchUiModel) = with(requireView()) {
        findViewById<SearchView>(R.id.searchView)
            .setQuery(quickFilters.searchText, false)

        bindCreditDebitChip(quickFilters.debitCreditUiModel)
        bindAmountChip(quickFilters.amountUiModel)
        bindDateChip(quickFilters.dateUiModel)
    }

    /**
     * The chip is checked while a debit/credit state is chosen, and its label comes from the
     * resource the model picks.
     */
    private fun bindCreditDebitChip(debitCreditUiModel: DebitCreditUiModel) = with(requireView()) {
        findViewById<Chip>(R.id.search_mutations_chip_credit_debit).run {
            isChecked = debitCreditUiModel.hasDebitCreditState()
            text = getString(debitCreditUiModel.getDebitCreditLabelRes())
        }
    }

    /**
     * An invalid amount range leaves the chip's checked state and label as they were.
     */
    private fun bindAmountChip(amountUiModel: AmountFilterUiModel) = with(requireView()) {
        findViewById<Chip>(R.id.search_mutations_chip_amount).run {
            if (amountUiModel.isAmountRangeValid()) {
                isChecked = amountUiModel.hasAmount()
                text = amountUiModel.getChipLabel(resources)
            }
        }
    }

    /**
     * The chip is left unchanged only when the filter is active but not set. In every other case
     * its checked state follows isDateFilterActive and its label is refreshed.
     */
    private fun bindDateChip(dateUiModel: DateFilterUiModel) = with(requireView()) {
        findViewById<Chip>(R.id.search_mutations_chip_date).run {
            if (dateUiModel.isDateFilterSet() || !dateUiModel.isDateFilterActive()) {
                isChecked = dateUiModel.isDateFilterActive()
                text = dateUiModel.getChipLabel(resources)
            }
        }
    }

    /**
     * The keyboard is hidden for every state before the state decides which view to show.
     */
    private fun renderMutationState(searchState: MutationSearchUiModel) = with(requireView()) {
        findViewById<SearchView>(R.id.searchView).hideKeyboard()

        when (searchState.searchState) {
            MutationSearchState.LOAD_MUTATIONS -> showSearchResults(searchState)
            MutationSearchState.ERROR -> showErrorState()
            MutationSearchState.EMPTY -> showEmptyState()
            MutationSearchState.INIT -> updateChipDescriptions(searchState)
        }.exhaustive
    }

    /**
     * Only the clicked mutation is forwarded; the surrounding list is not used.
     */
    override fun onMutationClick(mutation: MutationItem, listMutations: List<MutationItem>) {
        searchStateViewModel.onEvent(MutationEvent.MutationClicked(mutation))
    }

    override fun onPaymentClick(payment: Payment) {
        doNothing()
    }

    /**
     * A null query is ignored. Returning false leaves SearchView's own submit handling in place.
     */
    override fun onQueryTextSubmit(s: String?): Boolean {
        s?.let { searchViewModel.onEvent(SearchEvent.TextSearchPerformed(it)) }
        return false
    }

    /**
     * Typing alone never searches; only a submit does.
     */
    override fun onQueryTextChange(s: String?): Boolean = false

    /**
     * The text is read from the SearchView as currently typed, not from the model's searchText.
     * The arguments are positional, so their order must match the constructor.
     */
    private fun buildSearchParams(quickFilters: SearchUiModel) =
        MutationsOverviewUiSearchParameters(
            requireView().findViewById<SearchView>(R.id.searchView).query.toString(),
            quickFilters.searchActive,
            quickFilters.debitCreditUiModel.isCredit(),
            quickFilters.debitCreditUiModel.isDebit(),
            quickFilters.amountUiModel.fromAmount,
            quickFilters.amountUiModel.toAmount,
            quickFilters.dateUiModel.fromDateMillis,
            quickFilters.dateUiModel.toDateMillis
        )

    /**
     * The listener is detached first so further scrolling cannot fire this again. It comes back
     * only when updateResultsList sees a next page.
     */
    override fun onBottomReached() {
        with(requireView()) {
            findViewById<NestedScrollView>(R.id.search_mutations_scroll_view).setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
            searchViewModel.onEvent(SearchEvent.ClearTextSearch)
        }
    }

    /**
     * Clears any empty, error or loading overlay and shows the list. For a small list, focus and
     * an accessibility event go to the results title. After layout, the scroll view stops any
     * fling and scrolls back to the top.
     */
    private fun showSearchResults(searchState: MutationSearchUiModel) = with(requireView()) {
        findViewById<EmeraldContentStateLayout>(R.id.search_mutations_content_state).reset()
        findViewById<RecyclerView>(R.id.searched_mut_rv).show()
        findViewById<LinearLayout>(R.id.search_mut_results_layout).show()
        if (searchState.isSmallList) {
            findViewById<TextView>(R.id.search_mut_results_title).run {
                requestFocus()
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }

            findViewById<NestedScrollView>(R.id.search_mutations_scroll_view).post {
                Unit.also { findViewById<NestedScrollView>(R.id.search_mutations_scroll_view).fling(0) }
                    .also { findViewById<NestedScrollView>(R.id.search_mutations_scroll_view).smoothScrollTo(0, 0) }
            }
        }
        updateResultsList(searchState)
    }

    /**
     * The initial state hides the results section but still updates the adapter and the paging
     * listener. It also refreshes each chip's accessibility description from the current filters.
     */
    private fun updateChipDescriptions(searchState: MutationSearchUiModel) = with(requireView()) {
        findViewById<EmeraldContentStateLayout>(R.id.search_mutations_content_state).reset()
        findViewById<LinearLayout>(R.id.search_mut_results_layout).hide()
        updateResultsList(searchState)
        findViewById<Chip>(R.id.search_mutations_chip_credit_debit).contentDescription =
            searchState.getCreditDebitDescription(this@MutationSearchFragment.resources)
        findViewById<Chip>(R.id.search_mutations_chip_amount).contentDescription =
            searchState.getAmountDescription(this@MutationSearchFragment.resources)
        findViewById<Chip>(R.id.search_mutations_chip_date).contentDescription =
            searchState.getDateDescription(this@MutationSearchFragment.resources)
    }

    /**
     * With a next page the bottom listener is attached. Without one it is replaced by null, so
     * reaching the bottom triggers nothing.
     */
    private fun updateResultsList(searchState: MutationSearchUiModel) = with(requireView()) {
        resultsAdapter.updateMutations(
            searchState.mutations,
            searchState.listItems,
            searchState.isFiltered
        )

        findViewById<NestedScrollView>(R.id.search_mutations_scroll_view)
            .setOnScrollChangeListener(if (searchState.hasNextPage) scrollListener else null)
    }

    /**
     * The results section stays visible under the error content. Retry sends ShowFilters rather
     * than repeating the last search.
     */
    private fun showErrorState() {
        requireView().findViewById<LinearLayout>(R.id.search_mut_results_layout).show()
        requireView().findViewById<EmeraldContentStateLayout>(R.id.search_mutations_content_state).showError(
            background = ColorSpec.Empty,
            image = ImageSpec.LottieAnimation(R.raw.feedback_error),
            title = UiText.StringResourceText(R.string.core_error_title),
            subtitle = UiText.StringResourceText(R.string.core_label_error_acc),
            retryButtonText = UiText.StringResourceText(R.string.core_button_retry)
        ) {
            searchViewModel.onEvent(SearchEvent.ShowFilters)
        }
    }

    /**
     * Besides the empty content, the results title takes focus and announces itself for
     * accessibility.
     */
    private fun showEmptyState() = with(requireView()) {
        findViewById<EmeraldContentStateLayout>(R.id.search_mutations_content_state).showEmpty(
            background = ColorSpec.Empty,
            image = ImageSpec.DrawableResource(com.calrinor.nl.mobile.payments.R.drawable.notificationcentre_view_emptystate),
            title = UiText.StringResourceText(R.string.searchMutations_noResultsFound)
        )

        findViewById<LinearLayout>(R.id.search_mut_results_layout).show()
        findViewById<TextView>(R.id.search_mut_results_title).run {
            requestFocus()
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * The loading view announces the loading message for accessibility.
     */
    private fun showLoadingState() = with(requireView()) {
        findViewById<EmeraldContentStateLayout>(R.id.search_mutations_content_state).showLoading(
            announcement = UiText.StringResourceText(R.string.core_announcement_loadingData)
        )
    }

    companion object {
        private const val EXTRA_PARAM_CONTRACT = "extra_param_contract"
        private const val EXTRA_PARAM_SEARCH_TOP = "extra_param_search_top"

        /**
         * Null arguments are accepted here, but the first access to the view models or the adapter
         * will then throw.
         */
        fun newInstance(
            arguments: Bundle?
        ) = MutationSearchFragment().also { it.arguments = arguments }

        /**
         * A null searchViewId stores the marker value, which skips the entry animation and hides
         * the overview app bar. Any other value is used as the starting offset of the entry
         * animation.
         */
        fun createArguments(contract: Contract, searchViewId: Int? = null) =
            Bundle().also {
                it.putParcelable(EXTRA_PARAM_CONTRACT, contract)
                it.putInt(EXTRA_PARAM_SEARCH_TOP, searchViewId ?: 1235678)
            }
    }
}
