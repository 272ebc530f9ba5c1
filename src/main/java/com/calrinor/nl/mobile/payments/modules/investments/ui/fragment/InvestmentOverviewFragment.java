package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.Reloadable;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PositionSectionAdapter;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.PositionDetailsActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.InvestmentPositionView;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.FullScreenDimmedExplanationActivity;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.adapter.section.Section;
import com.eldevex.icelibs.ui.adapter.section.SectionAdapterRowType;
import com.eldevex.icelibs.ui.adapter.section.SectionRow;
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout;

import util.accountcard.AccountCardBinder;
import util.accountcard.AmountSpanFormatter;
import util.inject.ViewId;
import util.investment3.InvestmentController;
import org.koin.java.KoinJavaComponent;
import util.callback5.ItemSelector;
import util.callback5.Toggleable;
import util.position.ContractPositionCallback;
import util.section.SectionAdapter;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Pager page showing one contract's investment positions, a total footer and swipe-to-refresh.
 * Data loads only once its page is selected in the parent pager.
 */
public class InvestmentOverviewFragment extends ContentStateFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        TaskCallback<PortfolioSummary>, Toggleable, ContractPositionCallback {

    // Identifiers
    private static final String EXTRA_PARAM_CONTRACT = "extra_param_contract";
    private static final String EXTRA_PARAM_MUST_ANIMATE = "extra_param_must_animate";
    private static final String EXTRA_PARAM_POSITION = "extra_param_position";
    private static final String EXTRA_PARAM_PAGE_TAG = "extra_param_page_tag";

    /**
     * A view id for the container which holds the positions list view.
     */
    private static final int VIEW_ID_POSITION_LIST_CONTAINER = R.id.investment_overview_list_container;

    /**
     * Required view: the header bar.
     */
    @ViewId(id = R.id.account_header_bar)
    private View accountHeaderBar;

    /**
     * The view which is used to swipe to refresh the data.
     */
    @ViewId(id = R.id.investment_positions_refresh)
    private FixedSwipeRefreshLayout refreshLayout;

    /**
     * The view which displays the list of positions.
     */
    @ViewId(id = R.id.investment_overview_list)
    private ListView positionList;

    /**
     * The container for the list view.
     */
    @ViewId(id = R.id.investment_overview_list_container)
    private View listContainer;

    /**
     * The footer view of the list view.
     */
    private View footerView;

    /**
     * The padding view in the buttom bar.
     */
    @ViewId(id = R.id.investments_bottom_bar_padding)
    private View bottomBarPadding;

    /**
     * Holds the refreshing state.
     */
    private boolean refreshing;

    /**
     * Position list adapter.
     */
    private PositionListAdapter adapter;

    /**
     * The contract attached to this investment overview fragment.
     */
    private Contract contract;

    /**
     * The summary which holds all positions.
     */
    private PortfolioSummary positions;

    // === INSTANCE CREATION ==========================================================================================

    /**
     * A new instance of an InvestmentOverviewFragment is returned.
     *
     * @param arguments     An existing set of arguments that must be placed in the result. This can be null in
     *                      which case a new argument bundle is created.
     * @param contract      The contract for which this fragment shows investments positions
     * @param mustAnimate   Whether the entrance animation must run after the fragment has been created
     * @param position      The index of this fragment within the parent pager
     * @param parentPageTag The tag of the parent fragment containing the ItemSelector implementation
     *
     * @return the new instance of a fragment with the desired arguments
     */
    public static InvestmentOverviewFragment newInstance(Bundle arguments, Contract contract,
                                                         boolean mustAnimate, int position,
                                                         String parentPageTag) {
        InvestmentOverviewFragment f = new InvestmentOverviewFragment();
        if (arguments == null) {
            arguments = new Bundle();
        }

        // The same bundle is returned to the caller, so these four keys overwrite any same-named
        // entries in a passed-in bundle.
        arguments.putParcelable(EXTRA_PARAM_CONTRACT, contract);
        arguments.putBoolean(EXTRA_PARAM_MUST_ANIMATE, mustAnimate);
        arguments.putInt(EXTRA_PARAM_POSITION, position);
        arguments.putString(EXTRA_PARAM_PAGE_TAG, parentPageTag);
        f.setArguments(arguments);

        return f;
    }

    // === LIFECYCLE ==================================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        useStateView(VIEW_ID_POSITION_LIST_CONTAINER);

        // Initialize data.
        refreshing = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read on every view creation. Every later use of contract assumes this argument was set.
        contract = getArguments().getParcelable(EXTRA_PARAM_CONTRACT);

        // The adapter outlives the view, so a recreated view reuses the already loaded sections
        // instead of starting empty.
        if (adapter == null) {
            adapter = new PositionListAdapter();
        }

        // The padding is shown only for contracts that can place orders.
        if (contract.hasAction(Contract.ContractAction.MANAGE_INVESTMENT_ORDERS)) {
            bottomBarPadding.setVisibility(View.VISIBLE);
        } else {
            bottomBarPadding.setVisibility(View.GONE);
        }
        // Inflated per view because each view creation brings a new list. Passing false as
        // isSelectable keeps footer taps out of onItemClick; only the info container's own click
        // listener reacts.
        footerView = getLayoutInflater().inflate(R.layout.investments_overview_footer, positionList, false);
        View completeInfo = footerView.findViewById(R.id.investments_info_container);
        completeInfo.setOnClickListener(this);
        positionList.addFooterView(footerView, null, false);
        if (positions != null) {
            // Show the total of the already loaded positions.
            onFiltersSet();
        }
        positionList.setAdapter(adapter);
        positionList.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        // The empty and error roots are passed along with the list, so swipe-to-refresh is wired
        // to those states as well.
        refreshLayout.setSwipeableChildren(R.id.core_empty_root, R.id.core_error_root, R.id.investment_overview_list);
        accountHeaderBar.setOnClickListener(this);

        // Must run after the adapter and listeners are set, since it can start a load straight
        // away.
        syncWithParentPage();
        new AccountCardBinder().bind(getActivity(), getView(), contract, null);

        // Start listening to trade/order events.
        KoinJavaComponent.get(InvestmentController.class).addObserver(this);

        setupEntranceAnimation();
    }

    private void syncWithParentPage() {
        // The parent page is looked up by the tag passed to newInstance. If it is not found,
        // nothing is loaded here.
        FragmentManager fm = getFragmentManager();
        String parentPageTag = getArguments().getString(EXTRA_PARAM_PAGE_TAG);
        Fragment parentPage = fm.findFragmentByTag(parentPageTag);
        if (parentPage != null) {
            // Ask the pager what's the current position
            ItemSelector pager = (ItemSelector) parentPage;
            int position = getArguments().getInt(EXTRA_PARAM_POSITION);
            // If this page is already selected, load now. Otherwise ask the pager to select it,
            // passing this as the Toggleable so onSelected does the load.
            if (pager.getSelectedIndex() == position) {
                loadContent();
            } else {
                pager.select(position, this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop listening to trade/order events.
        KoinJavaComponent.get(InvestmentController.class).removeObserver(this);
    }

    // === PAGE CHANGE =====================================================================================================

    @Override
    public void onDeselected() {
        // no data needed -- no tracking needed
    }

    @Override
    public void onSelected() {
        // Selection is the point where both loading and page tracking happen. onDeselected
        // deliberately does neither.
        loadContent();
        trackScreenView();
    }

    @Override
    protected void onResumed() {
        // Make sure we  track the page view only once, when it is selected
        FragmentManager fm = getFragmentManager();
        String parentPageTag = getArguments().getString(EXTRA_PARAM_PAGE_TAG);
        Fragment parentPage = fm.findFragmentByTag(parentPageTag);
        if (parentPage != null) {
            // Ask the pager what's the current position
            ItemSelector pager = (ItemSelector) parentPage;
            int position = getArguments().getInt(EXTRA_PARAM_POSITION);
            // Resuming while another page is selected must not count as a view of this page.
            if (pager.getSelectedIndex() == position) {
                trackScreenView();
            }

        }

    }

    // === LOADING ====================================================================================================

    /**
     * Used to (re-)load the positions for the contract.
     */
    @Override
    protected void loadContent() {
        // A swipe-triggered reload keeps the content visible and shows only the swipe spinner. A
        // normal load switches to the full loading state.
        if (refreshing) {
            refreshLayout.setRefreshing(true);
        } else {
            showLoading();
        }

        InvestmentController investmentController = KoinJavaComponent.get(InvestmentController.class);

        // The refreshing flag is passed on so the controller can tell a user refresh from a plain
        // load.
        investmentController
                .loadContract(contract, refreshing,
                        new FragmentTaskHandler<PortfolioSummary>(this, this));
    }

    /**
     * Sets the footer up with the total of the positions.
     */
    private void onFiltersSet() {
        // Uses the contract balance's currency code, so contract.balanceAmount must be non-null.
        // The footer must already be inflated.
        Amount filteredTotal = new Amount(positions.getTotalInCents(), contract.balanceAmount.getCurrencyCode());
        TextView totalText = (TextView) footerView.findViewById(R.id.total_amount_text);
        CharSequence spannedText = AmountSpanFormatter.boldAmountWithSymbol(filteredTotal);
        totalText.setText(spannedText);
    }

    // === CALLBACKS ==================================================================================================

    @Override
    public void onResult(PortfolioSummary result) {
        // Kept so the footer total and the details screen can use the full list later.
        positions = result;

        // Display the no positions placerholder if there are no positions.
        if (result.hasNoPositions()) {
            showEmpty(R.drawable.investments_icon_emptystate, R.string.accounts_content_noPositions);
        } else {
            showContent();
        }

        // Sections are rebuilt even for an empty result, so stale rows from a previous load are
        // cleared.
        PositionSectionAdapter sectionAdapter = new PositionSectionAdapter();
        sectionAdapter.items = positions.getPositions();
        List<Section<FMIType, Position>> sections = sectionAdapter.group();
        adapter.setMaxCount(sections.size());
        adapter.setSections(sections);
        adapter.notifyDataSetChanged();
        onFiltersSet();
        // Runs on both success and error so the swipe spinner never stays on.
        hideRefreshing();
    }

    @Override
    public void onError(ServerDataException ex) {
        // A server error with code 570 gets the empty state. Any other failure, including one with
        // no serverError, gets the error screen.
        if (ex.serverError != null && ex.serverError.code == 570) {
            // Positions error? Handle this as if no positions were found
            showEmpty(R.drawable.investments_icon_emptystate, R.string.accounts_content_noPositions);
        } else {
            showError(new ErrorData(getActivity(), ex));
        }
        hideRefreshing();
    }

    private void hideRefreshing() {
        // Stop the refreshing.
        if (refreshing) {
            // The flag is reset only here, so the next load after a refresh falls back to the full
            // loading state.
            refreshLayout.setRefreshing(false);
            refreshing = false;
        }
    }

    // === LISTENERS ==================================================================================================

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_header_bar:
                // Close this overview.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.investments_info_container:
                // Display the explanation of the total value.
                trackAction(AnalyticsActionCase.INVESTMENTS_PORTFOLIO_VALUE_INFO);
                trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.InvestmentTotalsClick());
                onMessageHidden();
                break;
            default:
                break;
        }
    }

    /**
     * Setup entrance animation for a newly created {@link View} of an {@link InvestmentOverviewFragment}.
     */
    private void setupEntranceAnimation() {
        // A pre-draw listener lets alpha be set before the first frame, so the list never flashes
        // at full opacity before fading.
        listContainer.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        // Removed straight away so this runs for the first frame only, not on
                        // every redraw.
                        listContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                        // Fades in only when requested and the fragment is not recreated. The fade
                        // waits 300 ms, then lasts 300 ms, so it is fully visible about 600 ms
                        // after the first draw.
                        if (getArguments().getBoolean(EXTRA_PARAM_MUST_ANIMATE, false) && !isRecreated()) {
                            listContainer.setAlpha(0f);
                            ObjectAnimator animator = ObjectAnimator.ofFloat(listContainer, View.ALPHA, 0f, 1f);
                            animator.setStartDelay(300);
                            animator.setDuration(300);
                            animator.start();
                        } else {
                            // Alpha is forced to 1 so the container is never left transparent.
                            listContainer.setAlpha(1f);
                        }
                        // Returning true lets the current frame draw.
                        return true;
                    }
                });
    }

    private void onMessageHidden() {
        String explanation = getString(R.string.accounts_content_investmentsTotalExplanation);
        int[] location = new int[2];
        footerView.findViewById(R.id.investments_info_icon).getLocationOnScreen(location);
        // The anchor is the info icon's horizontal centre at its top edge. For example, an icon at
        // screen x 600 that is 48 px wide gives x 624.
        startActivity(FullScreenDimmedExplanationActivity.getStartIntent(getActivity(),
                null,
                explanation,
                location[0] + footerView.findViewById(R.id.investments_info_icon).getWidth() / 2,
                location[1]));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Header rows yield no Position and are ignored.
        Position investment = (Position) adapter.getItem2(position);
        if (investment != null) {
            // Since the adapter has an offset rows for the section headers,
            // the data position is different to the adapter position.
            int dataPosition = adapter.toDataPosition(position);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The whole list goes along with the tapped item's index in that list, not its adapter
            // row. location[1] is the row's top on screen.
            Intent intent = PositionDetailsActivity.getStartIntent(getActivity(), null, positions.getPositions(), contract,
                    dataPosition, location[1]);
            // Request code 201 is handled in onActivityResult.
            startActivityForResult(intent, 201);
        }
    }

    @Override
    public void onRefresh() {
        // Set before loading so loadContent takes the swipe-spinner path.
        refreshing = true;
        loadContent();
    }

    // === MISCELLANEOUS ==============================================================================================

    /**
     * Tracks the current screen view.
     */
    private void trackScreenView() {
        HashMap<String, Object> analyticsMetadata = new HashMap<>();
        analyticsMetadata.put("productid", contract.productCode);
        trackState(AnalyticsStateCase.INVESTMENTS_PORTFOLIO_OVERVIEW, analyticsMetadata);
        trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.PortfolioView(), analyticsMetadata);
    }

    @Override
    public void handle(Contract orderContract, Position position) {
        // Contract ids are compared case-insensitively. A match only redraws the existing rows;
        // nothing is reloaded.
        if (contract.contractId.equalsIgnoreCase(orderContract.contractId)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 201) {
            // Rows are redrawn on any result for request 201. Only RESULT_OK asks the parent page
            // to reload.
            adapter.notifyDataSetChanged();

            if (resultCode == Activity.RESULT_OK) {
                FragmentManager fm = getFragmentManager();
                String parentPageTag = getArguments().getString(EXTRA_PARAM_PAGE_TAG);

                Fragment parentPage = fm.findFragmentByTag(parentPageTag);
                if (parentPage != null) {
                    // Ask the parent page to reload
                    ((Reloadable) parentPage).reload();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.investment_overview_fragment;
    }

    private class PositionListAdapter extends SectionAdapter {

        @Override
        protected View getItemView(int index, View recycledView, ViewGroup container, Object item) {
            return getPositionView(index, recycledView, container, (Position) item);
        }

        @Override
        protected View getTitleView(int titleIndex, View recycledView, ViewGroup container, Object title) {
            return getHeaderView(titleIndex, recycledView, container, (FMIType) title);
        }

        /**
         * Returns the header view which is used as the view for the FMI types.
         *
         * @param index         The index of the title.
         * @param recycledView  The title view which is used for recycling.
         * @param container     The container to which the view is added after use.
         * @param transactionFMI The transaction FMI.
         *
         * @return The title view.
         */
        protected View getHeaderView(int index, View recycledView, ViewGroup container, FMIType transactionFMI) {
            Context context = container.getContext();
            View view = recycledView;

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.investment_position_header_row, container, false);
            }
            TextView sectionTitle = (TextView) view.findViewById(R.id.investment_position_section_title);
            sectionTitle.setText(transactionFMI.resource());

            View divider = view.findViewById(R.id.investment_position_item_divider);
            // The first header has no divider above it.
            divider.setVisibility(index == 0 ? View.GONE : View.VISIBLE); // Only show divider from index 1 and up

            return view;
        }

        /**
         * Returns the position view which is used as the view for the position items.
         *
         * @param index        The index of the position.
         * @param recycledView The position view which is used for recycling.
         * @param container    The container to which the view is added after use.
         * @param position     The position itself, retrieved from the section.
         *
         * @return The position view.
         */
        protected View getPositionView(int index, View recycledView, ViewGroup container, Position position) {
            Context context = container.getContext();
            View view = recycledView;

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.investment_position_row_container, container, false);
            }

            InvestmentPositionView positionView = (InvestmentPositionView) view.findViewById(R.id.investment_position_row);
            View divider = view.findViewById(R.id.investment_position_item_divider);

            positionView.bind(position);
            updateDividerVisibility(divider, index);
            return view;
        }

        /**
         * The rows in the SectionAdapter are offset by the number of headers preceding a data item.
         * Since some methods of the SectionAdapter require the actual list position of the data item.
         * This function can be used to map the SectionAdapter position to the position of the
         * associated data item.
         *
         * @return The position of the data item in the list represented by this adapter.
         */
        public int toDataPosition(int adapterPosition) {
            // Only valid for item rows. Item rows in section s sit behind s + 1 headers. Example:
            // header 0 at row 0 and items at rows 1-3 give data positions 0-2; header 1 at row 4
            // puts its first item at row 5, which maps to 5 - 2 = 3.
            SectionRow row = (SectionRow) getRows().get(adapterPosition);
            return adapterPosition - (row.getSectionIndex() + 1);
        }

        /**
         * Update the divider view visibility by checking the subsequent row in a section, if there are none it's assumed
         * the passed in divider is the last divider in the section.
         */
        private void updateDividerVisibility(View divider, int index) {
            // Here index is treated as a row index into getRows(), header rows included.
            int nextItemIndex = index + 1;

            if (nextItemIndex < this.getRows().size()) {
                SectionRow row = (SectionRow) this.getRows().get(nextItemIndex);

                // The last item of a section has no divider because the next row is a header or
                // there is none.
                if (!row.getType().equals(SectionAdapterRowType.ITEM)) {
                    divider.setVisibility(View.GONE);
                }

                else {
                    divider.setVisibility(View.VISIBLE);
                }
            }

            else {
                divider.setVisibility(View.GONE);
            }
        }
    }
}
