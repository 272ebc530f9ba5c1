/*
 * Searches one credit card contract's transactions by free text or by amount and shows the results
 * in a child CreditCardSearchResultsFragment inside credit_card_search_frame. The search text, the
 * debit/credit tab and any amount bounds live in one SearchParams, which is saved and restored
 * across recreation. Each tab switch and each finished search replaces the results fragment with
 * one built from the contract and those params. performSearch tries a single amount, a range and a
 * < or > comparison, in that order; a match opens a dialog of search options. Anything else
 * becomes a description search, except that text containing whitespace brings up a warning
 * instead.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationTxType;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayout;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayoutChangeListener;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.parcel.ContextUtils;
import util.inject.ViewId;
import util.accountcard.AmountSpanFormatter;
import util.text.SearchInputFilter;

/**
 * Searches the transactions of a credit card by text or by amount.
 */
public class CreditCardSearchFragment extends BaseFragment implements View.OnClickListener, EditText.OnEditorActionListener, TabsLayoutChangeListener, ButtonDialogFragment.DialogCallback {
    /**
     * Bundle key used to save and restore searchParams across recreation.
     */
    private static final String SAVED_SEARCH_PARAMS = "saved_search_params";

    /**
     * Matches text with at least one whitespace character anywhere. It runs on trimmed text, so
     * only inner spaces count: "coffee shop" matches, " coffee" does not.
     */
    private static final Pattern SPACES_PATTERN = Pattern.compile(".*([\\s])+.*");
    /**
     * A amount can be a long decimal number with optional currency symbol and +/- prefix
     * <p>
     * so we don't catch useless strings like "asdf" as 0.00 we put the amount checking first.
     */
    private static final Pattern AMOUNT_PATTERN = Pattern.compile("^" + "€?" + "[\\+-]?" + "(\\d{1,8}(\\.\\d{1,2})?)" + "$");
    /*
    * Matches searches in the format [+-]##.##-[+-]##.## these are amount min and max.
    */
    private static final Pattern AMOUNT_RANGE_PATTERN = Pattern.compile("^" + "€?" + "[\\+-]?" + "(\\d{1,8}(\\.\\d{1,2})?)" +
                                                                        "-" +
                                                                        "€?" + "[\\+-]?" + "(\\d{1,8}(\\.\\d{1,2})?)" + "$");
    /*
    * Matches searches in the format [<>]##.## these are amounts that are less than or greater than and search on other amount type.
    */
    private static final Pattern AMOUNT_COMPARE_PATTERN = Pattern.compile("^" + "([><])+" + "€?" + "[\\+-]?" + "(\\d{1,8}(\\.\\d{1,2})?)" + "$");

    /**
     * A EditText widget of credit card search bar
     */
    @ViewId(id = R.id.credit_card_search_edittext)
    private EditText searchEditText;

    /**
     * Installed on the search field together with lengthFilter in onViewCreated, so typed input
     * has to pass both.
     */
    private final InputFilter amountFilter = new SearchInputFilter();

    /*
    * Capped to the max search length.
    */
    private final InputFilter lengthFilter = new InputFilter.LengthFilter(40);

    /**
     * Tab 0 sets DEBIT and tab 1 sets CREDIT in searchParams. Selecting a tab also reloads the
     * results.
     */
    @ViewId(id = R.id.mutations_search_tabs)
    protected TabsLayout searchTabs;

    /**
     * These four dividers and searchTabs are faded from alpha 0 to 1 in animateContentIn.
     */
    @ViewId(id = R.id.mutation_search_divider_through)
    private View throughDivider;
    @ViewId(id = R.id.mutation_search_divider_bottom)
    private View bottomDivider;
    @ViewId(id = R.id.mutation_search_divider_left)
    private View leftDivider;
    @ViewId(id = R.id.mutation_search_divider_right)
    private View rightDivider;

    /**
     * Its background is blended from core_transparent_white to white during the entry animation.
     */
    @ViewId(id = R.id.mutation_search_header_container)
    private View headerContainer;

    @ViewId(id = R.id.mutations_search_icon)
    private View searchIcon;

    /**
     * Mutable search state shared by several paths. The text watcher writes searchText on every
     * edit, the tabs write creditTransaction, and dialog choices write the amount bounds before
     * the params go to the results fragment.
     */
    private SearchParams searchParams;
    /**
     * Read from the arguments in onCreate and passed unchanged to every results fragment.
     */
    private Contract contract;

    public static CreditCardSearchFragment newInstance(Bundle arguments) {
        CreditCardSearchFragment fragment = new CreditCardSearchFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * @return a bundle containing the arguments for this fragment
     */
    public static Bundle createArguments(Contract selectedContract) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("contract_key", selectedContract);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing contract_key yields null, which is passed on to the results as it is.
        contract = getArguments().getParcelable("contract_key");
        // After recreation the earlier text, tab type and amount bounds come back from the saved
        // state. On a fresh start the params are new.
        if (savedInstanceState != null) {
            searchParams = savedInstanceState.getParcelable(SAVED_SEARCH_PARAMS);
        } else {
            searchParams = new SearchParams();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.appdynamics.eumagent.runtime.c_2.a(searchIcon, this);

        // Keeps searchParams.searchText in step with every edit. A tab switch therefore searches
        // with the current text even before a search is submitted.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchParams.searchText = editable.toString();
            }
        });

        // The listener is set before selectTabAndNotify, so the initial selection fires
        // onTabSelected and loads results right away for the restored tab type.
        searchTabs.setTabsLayoutChangeListener(this);
        // Index 0 maps to DEBIT and index 1 to CREDIT in onTabSelected.
        searchTabs.selectTabAndNotify(searchParams.creditTransaction == MutationTxType.CREDIT ? 1 : 0);

        searchEditText.setOnEditorActionListener(this);

        // Each typed change passes amountFilter first and then the 40-character cap.
        searchEditText.setFilters(new InputFilter[]{amountFilter, lengthFilter});

        // open keyboard automatically
        searchEditText.requestFocus();
        ContextUtils.showKeyboard(searchEditText);
        // Runs the entry animation only when the fragment is not recreated; after recreation the
        // views appear at once.
        if (!isRecreated()) { animateContentIn(view); }
    }

    /**
     * Waits for the first pre-draw so the views are laid out, and removes the listener so it runs
     * once. It then plays all animations together over 300 ms: dividers and tabs fade in, and the
     * header colour is blended through ArgbEvaluator. Returning true lets that frame draw.
     */
    private void animateContentIn(final View view) {
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);

                        ArrayList<Animator> animatorList = new ArrayList<>();
                        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(throughDivider, View.ALPHA, 0, 1);
                        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(leftDivider, View.ALPHA, 0, 1);
                        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(rightDivider, View.ALPHA, 0, 1);
                        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(bottomDivider, View.ALPHA, 0, 1);
                        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(searchTabs, View.ALPHA, 0, 1);

                        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                                ContextCompat.getColor(getActivity(), R.color.core_transparent_white),
                                ContextCompat.getColor(getActivity(), android.R.color.white));
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                headerContainer.setBackgroundColor((Integer) animator.getAnimatedValue());
                            }
                        });
                        animatorList.add(objectAnimator1);
                        animatorList.add(objectAnimator2);
                        animatorList.add(objectAnimator3);
                        animatorList.add(objectAnimator4);
                        animatorList.add(objectAnimator5);
                        animatorList.add(colorAnimation);

                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(animatorList);
                        set.setDuration(300);
                        set.start();
                        return true;
                    }
                });
    }

    /**
     * This fragment is the callback for the whitespace warning dialog. Its OK and cancel need no
     * follow-up, so both handlers do nothing.
     */
    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle args) {
        //No-op
    }

    @Override
    public void onCancelled(int requestCode) {
        //No-op
    }

    @Override
    public void onClick(View view) {
        // Only the search icon is registered here; tapping it runs the same search as the
        // keyboard's search action.
        switch (view.getId()) {
            case R.id.mutations_search_icon:
                performSearch();
                break;
            default:
        }
    }

    /**
     * Sets the transaction type, then replaces the results with the whole current searchParams,
     * including any amount bounds left from an earlier dialog choice. An unknown index leaves the
     * type as it is but still reloads.
     */
    @Override
    public void onTabSelected(int tabIndex) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        switch (tabIndex) {
            case 0:
                searchParams.creditTransaction = MutationTxType.DEBIT;
                break;
            case 1:
                searchParams.creditTransaction = MutationTxType.CREDIT;
                break;
            default:
                break;
        }
        transaction.replace(R.id.credit_card_search_frame, CreditCardSearchResultsFragment.newInstance(CreditCardSearchResultsFragment.createArguments(contract, searchParams))).commit();
    }

    /**
     * Runs the search with optional special syntax for searching on amount
     */
    private void performSearch() {
        /* hide the keyboard */
        ContextUtils.hideKeyboard(searchEditText);

        String searchText = searchEditText.getText().toString();
        // Empty or whitespace-only input clears searchText but keeps the amount bounds and tab
        // type, then reloads the results.
        if (searchText == null || searchText.trim().length() == 0) {
            searchParams.searchText = "";
            applySearch(searchParams);
            return;
        }
        final String trimmedSearchText = searchText.trim();

        /* Parse out the amount range, then perform a search on the description */
        Matcher simpleMatcher = AMOUNT_PATTERN.matcher(trimmedSearchText);
        // Tries three shapes against the trimmed text in order. The first is a single amount such
        // as "€-12.50", with the digits in group 1. The second is a range such as "10-20.5", with
        // the two ends in groups 1 and 3. The third is a comparison such as ">100", with the
        // operator in group 1 and the digits in group 2. A match opens the options dialog and
        // returns.
        try {
            if (simpleMatcher.matches()) {
                // The sign and the currency symbol sit outside group 1, so "-12.50" parses as
                // 12.50 and the search works on the magnitude.
                String trimmedAmount = simpleMatcher.group(1);
                Amount numericAmount = parseAmount(trimmedAmount);
                searchByAmount(numericAmount, trimmedSearchText);
                return;
            } else {
                Matcher matcher = AMOUNT_RANGE_PATTERN.matcher(trimmedSearchText);
                if (matcher.matches()) {
                    String min = matcher.group(1);
                    String max = matcher.group(3);
                    Amount minNumericAmount = parseAmount(min);
                    Amount maxNumericAmount = parseAmount(max);
                    searchByAmountRange(minNumericAmount, maxNumericAmount, trimmedSearchText);
                    return;
                } else {
                    matcher = AMOUNT_COMPARE_PATTERN.matcher(trimmedSearchText);
                    if (matcher.matches()) {
                        // The + is outside the group, so group 1 holds a single character, the
                        // last one of the run; "<>5" gives ">".
                        String operator = matcher.group(1);
                        String amount = matcher.group(2);
                        char operatorChar = operator.charAt(0);
                        Amount compareNumericAmount = parseAmount(amount);
                        searchByAmountComparison(compareNumericAmount, operatorChar, trimmedSearchText);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // continue to the default search
        }

        // While amounts cannot contain spaces and no other regex patterns match. We will search for any spaces and promt a warning.
        Matcher containsOnlySpacesMatcher = SPACES_PATTERN.matcher(trimmedSearchText);
        // Reached only when no amount shape matched or parsing threw. Request code 101 tags this
        // warning dialog, and no search runs after it.
        if (containsOnlySpacesMatcher.matches()) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(getString(R.string.accounts_dialog_cannotSearchForSpaceText))
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, 101, this);
            return;
        }

        searchByDescription(trimmedSearchText);
    }

    /**
     * Replaces the results fragment with one built from the contract and the given params, the
     * same way a tab switch does.
     */
    private void applySearch(SearchParams searchParams) {
        getFragmentManager().beginTransaction().replace(R.id.credit_card_search_frame, CreditCardSearchResultsFragment.newInstance(CreditCardSearchResultsFragment.createArguments(contract, searchParams))).commit();
    }

    /**
     * A helper to search by numeric amount.
     * <p>
     * This shows a 3-item dialog which guides the user through what we can search.
     */

    private void searchByAmount(Amount amount, String originalSearch) {
        // Builds three parallel options: the exact amount, a rounded window of about ±20% around
        // it, and a text search. The list index of each option string matches the index of its
        // params.
        ArrayList<String> searchOptionStrings = new ArrayList<>(3);
        final ArrayList<SearchParams> searchOptionParams = new ArrayList<>(3);

        // the abs() call is again a guard against receiving a negative value
        amount.abs();

        // search for exact amounts (upper and lower bound from Amount are the same)
        String chatSearch = getString(R.string.accounts_label_searchForAmountWithExactValue_format,
                                      AmountSpanFormatter.boldAmountWithSymbol(amount));
        searchOptionStrings.add(chatSearch);
        SearchParams searchParams = new SearchParams();
        searchParams.amountFrom = amount;
        searchParams.amountTo = amount;
        // The exact option uses the same Amount instance as both the lower and the upper bound.
        searchOptionParams.add(searchParams);

        // search for amounts around this value
        // search from value * 0.8 to value * 1.2, rounded depending on magnitude
        double amountFullUnits = amount.getWholeUnits();

        // from 80% to 120%
        final double scalePercent = 0.2;

        // The window is 20% either side of the whole units, so 1234 gives 987.2 to 1480.8. The
        // lower end is clamped at 0 below.
        double minimumUnits = amountFullUnits - (amountFullUnits * scalePercent);
        // sanity check and make sure this is never negative
        minimumUnits = Math.max(0, minimumUnits);
        // Precision is the power of ten of the lower end's magnitude, at least 1. For 987.2, log10
        // is about 2.99, floored to 2, so precision is 100. Values under 10 give precision 1.
        double log = Math.max(1, minimumUnits);
        log = Math.log10(log);
        log = Math.floor(log);
        double precision = Math.pow(10, log);
        // The lower end rounds down to that precision, so 987.2 becomes 900. The upper end below
        // rounds up with the same precision, so 1480.8 becomes 1500.
        long searchMinimum = (long) (Math.floor(minimumUnits / precision) * precision);

        final double maximumUnits = amountFullUnits + (amountFullUnits * scalePercent);
        // the upper bound is rounded up.
        long searchMaximum = (long) (Math.ceil(maximumUnits / precision) * precision);

        // bump the maximum unit if for example a 1 rounds to searchMin 1 searchMax 1
        if (searchMaximum == searchMinimum) {
            // This happens for an input of 0, where both ends round to 0; the window becomes 0 to
            // 1.
            searchMaximum += 1;
        }

        // The ends are whole units multiplied by 100 before they go to Amount, so 900 becomes
        // 90000. Both use the default currency.
        Amount searchMinAmount = new Amount(searchMinimum * 100, CurrencyRegistry.DEFAULT_CODE);
        Amount searchMaxAmount = new Amount(searchMaximum * 100, CurrencyRegistry.DEFAULT_CODE);

        chatSearch = getString(R.string.accounts_label_searchForAmountsBetweenValues_format_android,
                               AmountSpanFormatter.boldAmountWithSymbol(searchMinAmount),
                               AmountSpanFormatter.boldAmountWithSymbol(searchMaxAmount));
        searchOptionStrings.add(chatSearch);
        searchParams = new SearchParams();
        searchParams.amountFrom = searchMinAmount;
        searchParams.amountTo = searchMaxAmount;
        searchOptionParams.add(searchParams);

        // finally search by text content
        searchParams = new SearchParams();
        // The third option holds the typed text, such as "€12.50", for a plain text search.
        searchParams.searchText = originalSearch;
        searchOptionParams.add(searchParams);
        chatSearch = getString(R.string.accounts_label_searchForAccountOrDescription);
        searchOptionStrings.add(chatSearch);

        // prompt the user with choices on how to search for this amount
        showSearchOptions(searchOptionStrings, searchOptionParams);
    }

    /**
     * A helper to search with comparison.
     */

    private void searchByAmountComparison(Amount amount, char comparison, String originalSearch) {
        // "<" sets only an upper bound and ">" only a lower one. Group 2 never includes a sign.
        // Any other character returns with no dialog, though the pattern only lets < and >
        // through.
        ArrayList<String> searchOptionStrings = new ArrayList<>(2);
        final ArrayList<SearchParams> searchOptionParams = new ArrayList<>(2);
        SearchParams searchParams = new SearchParams();
        String chatSearch;
        // Configure searchParams and chatSearch.
        if (comparison == '<') {
            searchParams.amountTo = amount;
            chatSearch = getString(R.string.accounts_label_searchForAmountsUpToValue_format,
                                   AmountSpanFormatter.boldAmountWithSymbol(amount));
        } else if (comparison == '>') {
            searchParams.amountFrom = amount;
            chatSearch = getString(R.string.accounts_label_searchForAmountsFromValue_format,
                                   AmountSpanFormatter.boldAmountWithSymbol(amount));
        } else {
            return;
        }
        searchOptionParams.add(searchParams);
        searchOptionStrings.add(chatSearch);

        // finally search by text content.
        searchParams = new SearchParams();
        searchParams.searchText = originalSearch;
        searchOptionParams.add(searchParams);
        chatSearch = getString(R.string.accounts_label_searchForAccountOrDescription);
        searchOptionStrings.add(chatSearch);
        showSearchOptions(searchOptionStrings, searchOptionParams);
    }

    /**
     * Both ends are made absolute and then put in order, so "50-20" and "20-50" both search 20 to
     * 50. Equal ends, as in "5-5", give the exact-value option instead of a range.
     */
    private void searchByAmountRange(Amount min, Amount max, String originalSearch) {
        SearchParams searchParams;
        ArrayList<String> searchOptionStrings = new ArrayList<>(3);
        final ArrayList<SearchParams> searchOptionParams = new ArrayList<>(3);

        min.abs();
        max.abs();
        Amount lowerBound = min;
        Amount upperBound = max;
        String chatSearch;
        int amountCompare = lowerBound.compareValue(upperBound);
        // search by exact ranges will give the user exactly the results for the range.
        if (amountCompare == 0) {
            chatSearch = getString(R.string.accounts_label_searchForAmountWithExactValue_format,
                                   AmountSpanFormatter.boldAmountWithSymbol(lowerBound));
            searchOptionStrings.add(chatSearch);

            SearchParams exactchatSearch = new SearchParams();
            exactchatSearch.amountFrom = lowerBound;
            exactchatSearch.amountTo = lowerBound;
            searchOptionParams.add(exactchatSearch);

        } else {
            // make sure min and max are in the correct order
            if (amountCompare > 0) {
                Amount temp = upperBound;
                upperBound = lowerBound;
                lowerBound = temp;
            }
            chatSearch = getString(R.string.accounts_label_searchForAmountsBetweenValues_format_android,
                                   AmountSpanFormatter.boldAmountWithSymbol(lowerBound),
                                   AmountSpanFormatter.boldAmountWithSymbol(upperBound));
            searchOptionStrings.add(chatSearch);

            searchParams = new SearchParams();
            searchParams.amountFrom = lowerBound;
            searchParams.amountTo = upperBound;
            searchOptionParams.add(searchParams);
        }

        // finally search by text content
        searchParams = new SearchParams();
        searchParams.searchText = originalSearch;
        searchOptionParams.add(searchParams);
        chatSearch = getString(R.string.accounts_label_searchForAccountOrDescription);
        searchOptionStrings.add(chatSearch);

        // prompt the user with choices on how to search for this amount
        showSearchOptions(searchOptionStrings, searchOptionParams);
    }

    /**
     * The options and params lists run in parallel, and the tapped index picks the params. Only
     * the two amount bounds are copied into the fragment's own searchParams, so the tab type
     * stays. The text stays as the watcher last set it, even when the text option is chosen.
     */
    private void showSearchOptions(ArrayList<String> searchOptionStrings, final ArrayList<SearchParams> searchOptionParams) {
        String[] options = new String[searchOptionStrings.size()];
        searchOptionStrings.toArray(options);

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.accounts_label_searchForTitle))
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SearchParams searchParams = searchOptionParams.get(which);
                        CreditCardSearchFragment.this.searchParams.amountTo = searchParams.amountTo;
                        CreditCardSearchFragment.this.searchParams.amountFrom = searchParams.amountFrom;
                        applySearch(CreditCardSearchFragment.this.searchParams);
                    }
                }).show();
    }

    /**
     * Clears any bounds from an earlier amount choice, so only the trimmed text and the tab type
     * filter the results.
     */
    private void searchByDescription(String textSearch) {
        searchParams.amountFrom = null;
        searchParams.amountTo = null;
        searchParams.searchText = textSearch;
        applySearch(searchParams);
    }

    /**
     * Throws when the amount cannot be parsed. performSearch catches that and falls back to a text
     * search.
     */
    private Amount parseAmount(String amount) throws ServerDataException {
        return Amount.parse(amount, CurrencyRegistry.DEFAULT_CODE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the text, tab type and amount bounds so that onCreate can restore them after
        // recreation.
        outState.putParcelable(SAVED_SEARCH_PARAMS, searchParams);
    }

    /**
     * Only the keyboard's search action runs a search and consumes the event. Other actions return
     * false so their default handling goes ahead.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.credit_card_transaction_search_fragment;
    }
}
