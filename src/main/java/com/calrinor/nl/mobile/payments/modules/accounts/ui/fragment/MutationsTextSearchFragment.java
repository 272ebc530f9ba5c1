/*
 * Lets the user type a query for an account's mutations and turns it into a SearchParams choice.
 * Input comes from the keyboard Search action or the search icon and goes through
 * SearchQueryParser. Depending on the kind of query, the code either sets searchParams directly or
 * shows a dialog of other searches to choose from. Once chosen, the params are stored in the
 * searchParams field, which getSearchParams returns, and the results fragment for the selected tab
 * is refreshed. Tapping a result opens an overview activity, and its RESULT_OK or result code 13
 * is passed up before the host activity finishes.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.MutationsVisualSearchOverviewActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayoutChangeListener;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import util.accountcard.AmountSpanFormatter;
import util.accountcard.CharacterFilter;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.parcel.ContextUtils;
import util.search.ParsedQuery;
import util.search.SearchQueryParser;
import util.tracker.StateTracker;

import java.util.ArrayList;

/**
 * Acts as its own click, editor-action and dialog listener; the dialog callbacks do nothing, so
 * the whitespace warning only informs.
 */
public class MutationsTextSearchFragment extends MutationsSearchFragment implements
        View.OnClickListener, TextView.OnEditorActionListener, MutationsSearchResultsFragment.SearchResultsCallback, TabsLayoutChangeListener, ButtonDialogFragment.DialogCallback {

    public static MutationsTextSearchFragment newInstance(Bundle args) {
        MutationsTextSearchFragment fragment = new MutationsTextSearchFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static Bundle createArguments(Bundle headerArgs, Contract contract) {
        return MutationsSearchFragment.createArguments(headerArgs, contract);
    }

    @ViewId(id = R.id.mutations_search_input)
    private EditText searchInput;

    @ViewId(id = R.id.mutations_search_icon)
    private View searchIcon;

    private final InputFilter characterFilter = new CharacterFilter();
    /**
     * Caps the query at 40 characters.
     */
    private final InputFilter lengthFilter = new InputFilter.LengthFilter(40);
    /**
     * Null until the first search; every search path assigns a new object built by
     * createSearchParams rather than editing the old one.
     */
    private SearchParams searchParams;

    @Override
    public boolean isRowClickable() {
        // Rows here open an overview of the tapped mutation; see onRowClicked.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mutations_text_search_fragment;
    }

    @Override
    public void onViewCreated(View layout, Bundle savedInstanceState) {
        super.onViewCreated(layout, savedInstanceState);
        tabs.selectTab(0);
        com.appdynamics.eumagent.runtime.c_2.a(searchIcon, this);

        searchInput.setOnEditorActionListener(this);
        // Filters run in array order, so the character filter sees the input before the
        // 40-character cap does.
        searchInput.setFilters(new InputFilter[]{characterFilter, lengthFilter});

        // Focus and keyboard are raised together so typing can start as soon as the screen opens.
        searchInput.requestFocus();
        ContextUtils.showKeyboard(searchInput);
    }

    @Override
    public SearchParams getSearchParams() {
        return searchParams;
    }

    @Override
    public void onRowClicked(MutationItem mutation) {
        StateTracker tracker = KoinJavaComponent.get(StateTracker.class);
        tracker.trackAction(AnalyticsActionCase.MUTATION_SHOW_HISTORY_MUT_SEARCH.getKey(), null);
        // The second argument is null here; request code 234 is what onActivityResult matches to
        // pass this overview's result up.
        Intent si = MutationsVisualSearchOverviewActivity.getStartIntent(getActivity(), null, contract, mutation);
        startActivityForResult(si, 234);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For 234, the overview opened from onRowClicked, RESULT_OK or result code 13 is set on
        // the host activity, which then finishes; other results keep the screen open. For 235 only
        // RESULT_OK does this.
        if (requestCode == 234) {
            if (resultCode==Activity.RESULT_OK || resultCode == 13) {
                // Propagate result code and close current activity
                getActivity().setResult(resultCode);
                getActivity().finish();
            }
        } else if (requestCode == 235) {
            if (resultCode == Activity.RESULT_OK) {
                // Propagate result code and close current activity
                getActivity().setResult(resultCode);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Only the search icon is handled; clicks on other views are ignored.
        switch (id) {
            case R.id.mutations_search_icon:
                // Same path as the keyboard Search action in onEditorAction.
                search(searchInput.getText().toString());
                break;
        }
    }

    /**
     * Each option gets its own new object holding only the contract IBAN, so fields set for one
     * option never leak into another.
     */
    private SearchParams createSearchParams() {
        SearchParams params = new SearchParams();
        params.account = contract.contractIban;
        return params;
    }

     private void applySelectedTab() {
        // Finds the results fragment stored under the selected tab's tag and refreshes it. Callers
        // must assign searchParams first, because getSearchParams returns that field. Every
        // completed search also records an analytics action here.
        String tag = getTabTag(tabs.getSelectedTabIndex());
        MutationsSearchResultsFragment df = (MutationsSearchResultsFragment)getFragmentManager().findFragmentByTag(tag);
        df.refresh();
        trackSearchAction();
    }

    private void search(String text) {

        // A new parser is made for each search; the type of ParsedQuery decides which branch runs.
        SearchQueryParser parser = new SearchQueryParser();

        ParsedQuery parsedQuery = parser.parse(text);

        // An empty query searches the account with blank text and shows no dialog.
        if(parsedQuery instanceof ParsedQuery.EmptyQuery){
            searchParams = createSearchParams();
            searchParams.searchText ="";
            applySelectedTab();
        } else if (parsedQuery instanceof ParsedQuery.SingleAmount){
            ParsedQuery.SingleAmount singleAmountQuery = (ParsedQuery.SingleAmount)parsedQuery;
            // A single amount offers a choice between an exact-amount search, a rounded range
            // around it, and a description search.
            searchByAmount(singleAmountQuery.getAmount(), singleAmountQuery.getTrimmedQuery());

        } else if (parsedQuery instanceof ParsedQuery.RangeAmount){
            ParsedQuery.RangeAmount rangeAmountQuery = (ParsedQuery.RangeAmount)parsedQuery;
            searchByAmountRange(rangeAmountQuery.getFromAmount(), rangeAmountQuery.getToAmount(), rangeAmountQuery.getTrimmedQuery());

        } else if (parsedQuery instanceof ParsedQuery.GreaterOrLessAmount){
            ParsedQuery.GreaterOrLessAmount greaterOrLessAmountQuery = (ParsedQuery.GreaterOrLessAmount)parsedQuery;
            searchByAmountBound(greaterOrLessAmountQuery.getAmount(), greaterOrLessAmountQuery.getSignChar(), greaterOrLessAmountQuery.getTrimmedQuery());

        } else if (parsedQuery instanceof ParsedQuery.TextQuery){
            // user entered only whitespaces.
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(getString(R.string.accounts_dialog_cannotSearchForSpaceText))
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, 101, this);

        } else if (parsedQuery instanceof ParsedQuery.UnknownQuery){
            // Input the parser cannot classify is trimmed and searched as description text.
            String trimInput = text.trim();
            searchByDescription(trimInput);
        }
    }

    /**
     * Builds three options in two lists that share the same order: the exact amount, a rounded
     * range around it, and a description search using the parser's trimmed query.
     */
    private void searchByAmount(Amount amount, String textQuery){

        ArrayList<String> optionLabels = new ArrayList<>(3);
        ArrayList<SearchParams> optionParams = new ArrayList<>(3);

        amount.abs();

        String label;
        SearchParams params;

        // Exact amount search.
        label = getString(R.string.accounts_label_searchForAmountWithExactValue_format,
                AmountSpanFormatter.boldAmountWithSymbol(amount));
        optionLabels.add(label);

        params = createSearchParams();
        params.amountFrom = amount;
        params.amountTo = amount;
        optionParams.add(params);

        //Range amount search.
        double rawVal = amount.getWholeUnits();

        long lowRawVal, highRawVal;
        double rangePct = 0.2; // 20%
        // The range is ±20% of the whole-unit value, then widened to round numbers at the scale of
        // the lower bound.
        double rangeRawVal = rawVal * rangePct;

        double lowVal = Math.max(0, rawVal- rangeRawVal);
        double highVal = rawVal + rangeRawVal;

        double d = Math.max(1, lowVal);
        // size is the power of ten at or below the lower bound; Math.max(1, ...) keeps log10 off
        // zero, so size is at least 1. Example: 123 gives bounds 98.4 and 147.6 and a size of 10,
        // which round outward to 90 and 150.
        double size = Math.pow(10, Math.floor(Math.log10(d ) )  ) ;

        lowRawVal =  (long)(Math.floor( lowVal / size) * size);
        highRawVal = (long)(Math.ceil(highVal / size) * size);

        // This happens only when both bounds round to the same value; for 0, both bounds are 0, so
        // the range becomes 0 to 1.
        if (highRawVal == lowRawVal) {
            highRawVal++;
        }

        // The whole-unit bounds are multiplied by 100 before the Amount is built, and both always
        // use CurrencyRegistry.DEFAULT_CODE.
        Amount from = new Amount(100 * lowRawVal, CurrencyRegistry.DEFAULT_CODE);
        Amount to = new Amount(100 * highRawVal, CurrencyRegistry.DEFAULT_CODE);

        label = getString(R.string.accounts_label_searchForAmountsBetweenValues_format_android,
                AmountSpanFormatter.boldAmountWithSymbol(from),
                AmountSpanFormatter.boldAmountWithSymbol(to));
        optionLabels.add(label);

        params = createSearchParams();
        params.amountFrom = from;
        params.amountTo = to;
        optionParams.add(params);

        // Description search
        params = createSearchParams();
        params.searchText = textQuery;
        // Params and label go in at the same position in their lists; showSearchOptions relies on
        // that index match.
        optionParams.add(params);

        label = getString(R.string.accounts_label_searchForAccountOrDescription);
        optionLabels.add(label);

        showSearchOptions(optionLabels, optionParams);
    }

    /**
     * Offers two options: an open-ended amount bound and a description search. '<' sets only
     * amountTo and '>' sets only amountFrom.
     */
    private void searchByAmountBound(Amount amount, char sign, String textQuery){

        SearchParams params;
        String       label;

        ArrayList<String>       optionLabels = new ArrayList<>(2);
        ArrayList<SearchParams> optionParams = new ArrayList<>(2);


        params = createSearchParams();
        switch (sign){
            case '<':
                params.amountTo = amount;
                label = getString(R.string.accounts_label_searchForAmountsUpToValue_format,
                        AmountSpanFormatter.boldAmountWithSymbol(amount));
                break;
            case '>':
                params.amountFrom = amount;
                label = getString(R.string.accounts_label_searchForAmountsFromValue_format,
                        AmountSpanFormatter.boldAmountWithSymbol(amount));
                break;

            default:
                // Any other sign shows no dialog and leaves searchParams unchanged; returning here
                // also keeps label definitely assigned below.
                return;
        }

        optionParams.add(params);
        optionLabels.add(label);

        // Description search
        params = createSearchParams();
        params.searchText = textQuery;
        optionParams.add(params);

        label = getString(R.string.accounts_label_searchForAccountOrDescription);
        optionLabels.add(label);

        showSearchOptions(optionLabels, optionParams);
    }

    /**
     * Offers either an exact-amount or a range option, followed by a description search.
     */
    private void searchByAmountRange(Amount amountFrom, Amount amountTo, String textQuery){

        ArrayList<String> optionLabels = new ArrayList<>(3);
        ArrayList<SearchParams> optionParams = new ArrayList<>(3);

        amountFrom.abs();
        amountTo.abs();

        SearchParams params;
        String       label;

        int compValue = amountFrom.compareValue(amountTo);

        // Equal ends collapse into a single exact-amount option.
        if(compValue == 0){
            // Exact amount search
            label = getString(R.string.accounts_label_searchForAmountWithExactValue_format,
                    AmountSpanFormatter.boldAmountWithSymbol(amountFrom));
            optionLabels.add(label);

            params = createSearchParams();

            params.amountFrom = amountFrom;
            params.amountTo = amountFrom;
            optionParams.add(params);

        } else {

            //Range amount search.
            Amount from  = amountFrom;
            Amount to =  amountTo;

            // Reversed ends are swapped so the lower value is always amountFrom; a range entered
            // as 500 then 100 searches from 100 to 500.
            if(compValue > 0){
                to =  amountFrom;
                from = amountTo;
            }

            label = getString(R.string.accounts_label_searchForAmountsBetweenValues_format_android,
                        AmountSpanFormatter.boldAmountWithSymbol(from),
                        AmountSpanFormatter.boldAmountWithSymbol(to));

            optionLabels.add(label);

            params = createSearchParams();
            params.amountFrom = from;
            params.amountTo = to;
            optionParams.add(params);
        }

        // Description search
        params = createSearchParams();
        params.searchText = textQuery;
        optionParams.add(params);

        label = getString(R.string.accounts_label_searchForAccountOrDescription);
        optionLabels.add(label);

        showSearchOptions(optionLabels, optionParams);
    }

    /**
     * Labels are shown in list order, and the tapped position indexes optionParams, so both lists
     * must keep the same length and order.
     */
    private void showSearchOptions(ArrayList<String> optionLabels, final ArrayList<SearchParams> optionParams){

        String[] searchLabels = new String[optionLabels.size()];
        optionLabels.toArray(searchLabels);

        new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.accounts_label_searchForTitle))
                .setItems(searchLabels, (dialog, which) -> onSearchOptionSelected(optionParams, dialog, which))
                .show();
    }

    private void onSearchOptionSelected(ArrayList optionParams, DialogInterface dialog, int which) {
        // Replaces the current query with the tapped option and refreshes; closing the dialog
        // without tapping an option changes nothing.
        searchParams = (SearchParams) optionParams.get(which);
        applySelectedTab();
    }

    /**
     * Used for input the parser could not classify.
     */
    private void searchByDescription(String text) {
        searchParams = createSearchParams();
        searchParams.searchText = text;
        applySelectedTab();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for the keyboard Search action, so that action is consumed; other
        // actions fall through to default handling.
        switch (actionId) {

            // User pressed Search on keyboard
            case EditorInfo.IME_ACTION_SEARCH:
                search(searchInput.getText().toString());
                return true;

            default:
                return false;
        }
    }

    /**
     * Empty: the whitespace warning, request code 101, needs no follow-up.
     */
    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle extra) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    protected void onResumed() {
        // Records the screen state each time the fragment resumes.
        trackState(AnalyticsStateCase.SEARCH_MUTATIONS_OVERVIEW);
    }


    private void trackSearchAction() {
        trackAction(AnalyticsActionCase.SEARCH_MUTATIONS_ACTION);
    }
}
