/*
 * Shows the header of one option series and lets the user edit option search filters, run the
 * search and browse the results, opening a security's details when a row is tapped. One
 * OptionDetails object, searchParameter, holds the filters. The call/put tabs, the refinement
 * view, the expiration picker result and the search request all read or replace it. onViewCreated
 * must build or restore it before any view is bound to it. The last FmiOptionList is kept so a
 * recreated fragment can show it again without a new request, and showResults re-renders the list
 * from it after each load.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FMIOption;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OptionSeriesResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FmiOptionList;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OptionExpirationDatePickerActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityDetailsActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityOrderFlowActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.AdvanceSearchHolderView;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.OptionSearchView;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayout;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayoutChangeListener;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import util.adapter2.BaseListAdapter;
import util.callback7.TaskCallback;
import util.parcel.CollectionUtils;
import util.parcel.ContextUtils;
import util.investments.filters.OptionDetails;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import util.investment3.InvestmentController;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen that displays and edits the filters for searching options
 */
public class OptionSearchFragment extends ContentStateFragment implements View.OnClickListener, OptionSearchView.OptionSearchListener, TabsLayoutChangeListener, ButtonDialogFragment.DialogCallback
{
    /**
     * Bound from the layout through ViewId; it holds one row per option and, for large result
     * sets, a footer that cannot be selected.
     */
    @ViewId(R.id.search_options_results_list)
    private ListView resultsList;

    @ViewId(R.id.investments_refine_search_root)
    private View refineSearchRoot;

    @ViewId(R.id.investments_advance_search_frame)
    private AdvanceSearchHolderView advanceSearchFrame;

    @ViewId(R.id.search_header_bar)
    private FlowHeaderBarView headerBar;

    @ViewId(R.id.investment_search_refinement_call_put)
    private TabsLayout callPutTabs;

    /**
     * Series read from the arguments on every view creation; its code seeds a new search and is
     * sent with the search analytics.
     */
    private OptionSeriesResult.OptionSeries seriesParameter;

    /**
     * Stays null until a search returns or saved state restores it; showResults must only run
     * while it is non-null.
     */
    private FmiOptionList optionsList;

    private OptionSearchView advanceSearchView;

    /**
     * Shared filter state: the refinement view gets it through setCriteria, onTabSelected writes
     * call/put into it, the expiration picker can replace it, loadContent sends it and
     * onSaveInstanceState stores it.
     */
    private OptionDetails searchParameter;

    /**
     * Kept so showResults can remove the previous footer before it adds a new one; otherwise each
     * search that returned 50 or more rows would stack another footer.
     */
    private View footerView;

    public static OptionSearchFragment newInstance(final Bundle extraData)
    {
        final OptionSearchFragment fragment = new OptionSearchFragment();
        fragment.setArguments(extraData);
        return fragment;
    }

    /**
     * When target is null a new Bundle is created; otherwise the caller's bundle is filled and
     * returned. The offset is read later by animateEntrance as the start of the slide-in.
     */
    public static Bundle buildArguments(final Bundle target, final OptionSeriesResult.OptionSeries series, final Contract contract, final int offsetY)
    {
        Bundle localTarget = target;
        if (localTarget == null)
        {
            localTarget = new Bundle();
        }

        localTarget.putParcelable("option_series_result_parameter", series);
        localTarget.putParcelable("extra_contract", contract);
        localTarget.putInt("parameter_offset_y", offsetY);

        return localTarget;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The refinement view is created in code and placed in the frame before criteria and
        // listeners are attached to it further down.
        advanceSearchView = new OptionSearchView(getActivity());
        advanceSearchFrame.setRefinementView(advanceSearchView);

        // Get the arguments
        final Bundle parameters = getArguments();
        seriesParameter = parameters.getParcelable("option_series_result_parameter");

        // Get the saved state parameters
        if (savedInstanceState != null)
        {
            // A restored optionsList can still be null, because it is only saved after a search
            // has returned.
            searchParameter = savedInstanceState.getParcelable("outstate_search_parameter");
            optionsList = savedInstanceState.getParcelable("outstate_options_list");
        }
        else
        {
            // if not set information from the arguments
            searchParameter = new OptionDetails();
            // First creation: the symbol comes from the series code and the expiry from the
            // series' stockExchangeCountryCode field.
            searchParameter.setSymbol(seriesParameter.code);
            searchParameter.setExpiry(seriesParameter.stockExchangeCountryCode);

            // The same 50 is the size at which showResults adds the too-many-results footer.
            searchParameter.setMaxQuantity(50);
        }

        useStateView(R.id.security_search_options_content_state_view);

        headerBar.setPrimaryActionButtonListener(this);

        // Set the listeners
        com.appdynamics.eumagent.runtime.c_2.a(view.findViewById(R.id.option_search_button), this);
        com.appdynamics.eumagent.runtime.c_2.a(view.findViewById(R.id.refinement_search_button), this);

        // Set filter parameter
        advanceSearchView.setCriteria(searchParameter);
        advanceSearchView.setSearchViewListener(this);

        // Set the option series data
        showSeriesDetails(view, seriesParameter);

        callPutTabs.setTabsLayoutChangeListener(this);
        // The tab index is the CallPutIndication ordinal, the same mapping onTabSelected reverses,
        // so the selected tab matches the restored or default filter.
        callPutTabs.selectTabAndNotify(searchParameter.getCallPut().ordinal());

        // Only a new screen plays the slide-in; a recreated one redraws any restored results and
        // sends no request.
        if (!isRecreated())
        {
            animateEntrance(refineSearchRoot);
        }
        else if (optionsList != null)
        {
            showResults();
        }
    }

    /**
     * Waits for the pre-draw pass so the view is laid out, then slides it vertically from the
     * offset to its own position in 500 ms. With an offset of 300 the view starts 300 px lower and
     * moves up to 0.
     */
    private void animateEntrance(final View view)
    {
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Removed at once so the animation starts only on the first frame and not on every
                // later redraw.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                // A missing argument gives 0, so the view animates from 0 to 0 and shows no
                // movement.
                final int offsetY = getArguments().getInt("parameter_offset_y", 0);

                final ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offsetY, 0);
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator);
                animatorSet.setDuration(500);
                animatorSet.start();

                // Returning true lets this frame draw, with the view already moved to its start
                // offset.
                return true;
            }
        });
    }

    /**
     * Display the series details in the header
     */
    private void showSeriesDetails(final View view, final OptionSeriesResult.OptionSeries seriesData)
    {
        final TextView codeTextView = (TextView) view.findViewById(R.id.security_option_series_code);
        final TextView descriptionTextView = (TextView) view.findViewById(R.id.security_option_series_description);
        final TextView exchangeTextView = (TextView) view.findViewById(R.id.security_option_series_exchange_code);

        codeTextView.setText(seriesData.code);
        descriptionTextView.setText(seriesData.description);
        exchangeTextView.setText(seriesData.stockExchangeCountryCode);
    }

    /**
     * Start the search process
     */
    private void performSearch()
    {
        // Track the search
        onMessageHidden();

        ContextUtils.hideKeyboard(advanceSearchFrame);

        // The warning only shows when both values are set and the minimum is smaller than the
        // quantity: minimum 10 and quantity 20 open the dialog with request code 200 and send no
        // request, while 20 and 10 go on to search.
        if (searchParameter.getQuantity() != null && searchParameter.getMinQuantity() != null && searchParameter.getMinQuantity() < searchParameter.getQuantity())
        {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(R.string.investments_dialog_searchOptionsMinLowerThanMax)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, 200, this);
        }
        else
        {
            // The refinement panel is collapsed before loading so the results area is visible when
            // data arrives.
            advanceSearchFrame.collapse();
            loadContent();
        }
    }

    /**
     * Call the service to retrieve the option list
     */
    @Override
    protected void loadContent()
    {
        super.loadContent();

        final InvestmentController investmentController = KoinJavaComponent.get(InvestmentController.class);
        // The filters go to loadBondDetails. FragmentTaskHandler ties the callback to this
        // fragment. A result is stored and rendered; a ServerDataException becomes the error
        // state.
        investmentController.loadBondDetails(searchParameter, new FragmentTaskHandler(this, new TaskCallback<FmiOptionList>()
        {
            @Override
            public void onResult(final FmiOptionList result)
            {
                // Stored before rendering so onSaveInstanceState can keep it and a recreated
                // screen can reuse it.
                optionsList = result;
                showResults();
            }

            @Override
            public void onError(final ServerDataException error)
            {
                showError(new ErrorData(getActivity(), error));
            }
        }));
    }

    /**
     * Displays the search results, or the empty state when there are none.
     */
    private void showResults()
    {
        // An empty list shows the empty-search state instead of the list; the old adapter and
        // footer are left as they are.
        if (optionsList.options.isEmpty())
        {
            showEmpty(R.drawable.core_empty_search_anim, R.string.core_label_emptyState, true);
        }
        else
        {
            showContent();

            // Removes the footer from the last search so at most one footer is attached.
            if (resultsList.getFooterViewsCount() > 0 && footerView != null)
            {
                resultsList.removeFooterView(footerView);
            }

            // Reaching 50 rows, the requested maximum, adds a notice footer with null data that
            // cannot be selected, so taps on it do not go to the item listener.
            if (optionsList.options.size() >= 50)
            {
                footerView = inflateView(R.layout.investments_security_footer_too_many_result, resultsList, false);
                resultsList.addFooterView(footerView, null, false);
            }

            // Create adapter
            final OptionResultAdapter adapter = new OptionResultAdapter();
            adapter.setItems2(optionsList.options);
            resultsList.setAdapter(adapter);

            com.appdynamics.eumagent.runtime.c_2.a(resultsList, new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The tapped row's screen y-coordinate is passed to the details screen as its
                    // start position.
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);

                    // The footer comes after the items, so position equals the index in the copied
                    // options list given to the details screen.
                    final Intent intent = SecurityDetailsActivity.getStartIntent(getActivity(), null, new ArrayList<>(optionsList.options),
                            (Contract) getArguments().getParcelable("extra_contract"), position, location[1]);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View view)
    {
        // The two search buttons behave the same and both run the minimum check first.
        switch (view.getId())
        {
            case R.id.option_search_button:
                performSearch();
                break;

            case R.id.refinement_search_button:
                performSearch();
                break;

            // The header's primary button records the cancel in analytics, then starts the finish
            // intent of the order flow.
            case R.id.header_bar_detailed_primary_button:
                trackAction(AnalyticsActionCase.INVESTMENTS_CANCEL_ORDERFLOW);
                trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.CancelOrderFlowActionEvent());
                final Intent intent = SecurityOrderFlowActivity.getFinishIntent(getActivity());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 is the one used by onExpirationClicked. The picker returns a whole
        // criteria object, which replaces the shared filters and is pushed back into the
        // refinement view.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data.hasExtra("extra_search_parameter"))
        {
            searchParameter = data.getParcelableExtra("extra_search_parameter");
            advanceSearchView.setCriteria(searchParameter);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The filters are always saved; the results only once a search has returned, which is why
        // the restore path has to allow a null list.
        outState.putParcelable("outstate_search_parameter", searchParameter);
        if (optionsList != null)
        {
            outState.putParcelable("outstate_options_list", optionsList);
        }
    }

    @Override
    public void onExpirationClicked()
    {
        final Activity activity = getActivity();
        // Sends the current filters to the picker under request code 100, which onActivityResult
        // matches.
        startActivityForResult(OptionExpirationDatePickerActivity.getStartIntent(activity, searchParameter), 100);
    }

    @Override
    public void onFiltersEmpty()
    {
        // These two callbacks only switch the frame's filled flag to follow whether the refinement
        // view reports filters.
        advanceSearchFrame.setFormFilled(false);
    }

    @Override
    public void onFiltersSet()
    {
        advanceSearchFrame.setFormFilled(true);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.investments_search_options_fragment;
    }

    @Override
    protected void onResumed()
    {
        // Runs on every resume, so returning from details or the picker records the view again.
        trackState(AnalyticsStateCase.INVESTMENTS_SEARCH_OPTION);
        trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.SearchOptionView());
    }

    /**
     * Tracks the option search in analytics
     */
    private void onMessageHidden()
    {
        // The same context map, with the series code under "optionseriescode", goes to both the
        // action and the event.
        final HashMap<String, Object> contextData = new HashMap<String, Object>();
        contextData.put("optionseriescode", seriesParameter.code);
        trackAction(AnalyticsActionCase.INVESTMENTS_SEARCH_OPTIONS, contextData);

        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.SearchSecurityOfTypeOptionEvent(), contextData);
    }

    @Override
    public void onTabSelected(int position)
    {
        // The tab position is read as an ordinal of CallPutIndication; a position past the enum's
        // size would throw ArrayIndexOutOfBoundsException.
        searchParameter.setCallPut(FMIOption.CallPutIndication.values()[position]);
    }

    /**
     * Nothing is done for the warning dialog's buttons or cancel, so after request 200 the filters
     * stay as the user left them.
     */
    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle dialogData)
    {

    }

    @Override
    public void onCancelled(int requestCode)
    {

    }

    /**
     * Builds each option row from the adapter's items: formatted long name, exchange name and an
     * indicator for options in the contract's portfolio.
     */
    private class OptionResultAdapter extends BaseListAdapter<FMIOption>
    {
        @Override
        public View getView(final int position, View view, ViewGroup parent)
        {
            // Reuses the recycled row when the list supplies one and inflates a new row only when
            // it does not.
            if (view == null)
            {
                final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.investments_options_result_row, parent, false);
            }

            // Get the data for this row
            final FMIOption data = getItem(position);

            // Get the data view references
            final TextView securityNameTextView = (TextView) view.findViewById(R.id.security_search_result_name);
            final TextView securityExchangeTextView = (TextView) view.findViewById(R.id.security_search_result_exchange_name);
            securityNameTextView.setText(CollectionUtils.formatName(data.longName));
            securityExchangeTextView.setText(data.getStockExchangeName());

            // Has the user already invested in this
            final InvestmentController investmentController = KoinJavaComponent.get(InvestmentController.class);
            // The portfolio is looked up per row for the contract in the arguments; when it is
            // null the indicator's visibility is not set.
            final PortfolioSummary portfolio = investmentController.getPortfolio((Contract) getArguments().getParcelable("extra_contract"));
            if (portfolio != null)
            {
                // INVISIBLE, not GONE, keeps the indicator's space so rows stay aligned whether or
                // not the option is owned.
                view.findViewById(R.id.investments_owned_security_indicator).setVisibility(portfolio.containsIsin(data.code) ? View.VISIBLE : View.INVISIBLE);
            }

            return view;
        }
    }
}
