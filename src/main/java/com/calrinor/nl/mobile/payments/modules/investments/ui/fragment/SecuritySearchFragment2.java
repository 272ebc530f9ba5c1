/*
 * Lets the user pick a security type, enter a query and see matching securities in the child
 * container R.id.investments_search_fragment_container. onViewCreated works out the starting
 * fmiType, then builds the type label, the refinement view, the hint and, for SIB contracts, the
 * results fragment. Type, exchange and emission-year choices come back through onActivityResult
 * and update fmiType or the yearFilter/stockFilter objects that the refinement views also hold.
 * SIB contracts (product code ACCOUNT_TYPE_SIB) show one results fragment that is filtered as the
 * user types. Other contracts run performSearch, which checks the query and then puts a results
 * fragment for the type into the container.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.IsinValidator;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.BondsEmissionYearPickerActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityOrderFlowActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecuritySearchListActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.StockCountryListActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.AdvanceSearchHolderView;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.BondSearchView;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.StockSearchView;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.FullScreenDimmedExplanationActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;

import java.util.HashMap;

import util.inject.ViewId;
import util.model2.InvestmentItem;
import util.investments.filters.PositionRecord;
import util.investments.filters.PriceQuote;
import util.investments.filters.SearchCriteria;
import com.eldevex.icelibs.ui.component.TextWatcherAdapter;
import util.parcel.ContextUtils;

public class SecuritySearchFragment2 extends BaseFragment implements View.OnClickListener,
  TextView.OnEditorActionListener, BondSearchView.BondSearchListener, StockSearchView.StockSearchListener,
  ButtonDialogFragment.DialogCallback {
  /**
   * Request codes for the warning dialogs shown by performSearch; their callbacks below do
   * nothing, so the dialogs only inform the user.
   */
  private static final int REQUEST_DIALOG_NO_INPUT = 1;
  private static final int REQUEST_DIALOG_INPUT_CORRECT = 2;
  /**
   * Result codes the exchange picker returns under REQUEST_EXCHANGE, handled in onExchangeResult.
   */
  private static final int RESULT_EXCHANGE_COUNTRY = 100;
  private static final int RESULT_EXCHANGE_BESTEX = 101;
  private static final int RESULT_EXCHANGE_NONE = 102;
  private static final String PARAM_EXCHANGE_COUNTRY_CODE = "extra_selected_countrycode";
  private static final String PARAM_EXCHANGE_COUNTRY_NAME = "extra_selected_countryname";
  private static final int REQUEST_SECURITY_TYPE = 902;
  private static final int REQUEST_EXCHANGE = 903;
  private static final int REQUEST_BOND_YEAR = 904;
  private static final String STATE_FMI_TYPE = "outstate_fmi_type";
  private static final String FRAGMENT_SEARCH_TAG = "security_search_fragment";
  private static final String ACCOUNT_TYPE_SIB = "4311";

  @ViewId(value = R.id.search_header_bar)
  private FlowHeaderBarView searchHeaderBar;
  @ViewId(value = R.id.security_type_text)
  private TextView securityTypeText;
  @ViewId(value = R.id.security_type_frame)
  private View securityTypeFrame;
  @ViewId(value = R.id.security_type_select)
  private View securityTypeSelect;
  @ViewId(value = R.id.search_edit_text)
  private EditText searchEditText;
  @ViewId(value = R.id.search_button)
  private View searchButton;
  @ViewId(value = R.id.investment_advance_search_view)
  private AdvanceSearchHolderView advanceSearchView;
  @ViewId(value = R.id.security_type_block)
  private LinearLayout securityTypeBlock;

  /**
   * Bond criteria shared with the BondSearchView; assigned only when setupFilterView runs for
   * BOND, and replaced with a new object each time it does.
   */
  private PriceQuote yearFilter;
  /**
   * Stock criteria shared with the StockSearchView; assigned only when setupFilterView runs for
   * STOCK, and read by onExchangeResult, createSearchFragment and trackSearch.
   */
  private SearchCriteria stockFilter;
  /**
   * Set only by showSearchFragment; the SIB text watcher forwards each edit to it.
   */
  private FundSearchResultsFragment resultsFragment;
  private Contract contract;

  private FMIType fmiType = FMIType.STOCK;

  /**
   * Text last typed under a SIB contract, passed to every new results fragment so a type change
   * keeps the query.
   */
  private String searchText = "";

  //******************************************************************************************************************
  // Fragment Lifecycle / Factories
  //******************************************************************************************************************

  public static SecuritySearchFragment2 newInstance(final Bundle bundle) {
    SecuritySearchFragment2 fragment = new SecuritySearchFragment2();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Reuses the caller's bundle when given, so other extras travel with it; onViewCreated reads
   * both keys back.
   */
  public static Bundle buildArguments(final Bundle args, final Contract contract, final InvestmentItem data) {
    Bundle result = args;
    if (result == null) {
      result = new Bundle();
    }
    result.putParcelable("extra_pre_selected_data", data);
    result.putParcelable("extra_contract", contract);

    return result;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Assumes the fragment was created through newInstance with arguments, since getArguments() is
    // dereferenced directly.
    final Contract arguments = getArguments().getParcelable("extra_contract");
    contract = arguments;

    // fmiType is resolved in order of precedence: the STOCK default, then FUND for SIB contracts,
    // then saved state, then a preselected item with a name. For example, a SIB contract restored
    // with BOND and a named STOCK item starts as STOCK.
    if (contract != null && contract.productCode.equals(ACCOUNT_TYPE_SIB)) {
      fmiType = FMIType.FUND;
    }
    if (savedInstanceState != null) {
      fmiType = (FMIType) savedInstanceState.getSerializable(STATE_FMI_TYPE);
    }

    InvestmentItem preSelectedData = getArguments().getParcelable("extra_pre_selected_data");
    if (preSelectedData != null && preSelectedData.hasName()) {
      fmiType = preSelectedData.getFmiType();
      // The name is filled in before the text watcher is attached below, so it does not start a
      // live SIB search.
      searchEditText.setText(preSelectedData.getName());
    }

    searchHeaderBar.setPrimaryActionButtonListener(this);
    searchButton.setOnClickListener(this);
    searchEditText.setOnEditorActionListener(this);
    searchEditText.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        super.onTextChanged(s, start, before, count);
        // SIB contracts filter the results while typing
        if (contract != null && contract.productCode.equals(ACCOUNT_TYPE_SIB)) {
          searchText = s.toString();
          if (resultsFragment != null) {
            resultsFragment.search(searchText);
          }
        }
      }
    });
    securityTypeFrame.setOnClickListener(this);

    // Type UI and filter view come first; the results fragment, created only for SIB, comes last
    // and picks up the final fmiType.
    updateTypeUi(fmiType);
    setupFilterView(fmiType);
    updateHint();
    updateSearchFragment(fmiType);
  }

  @Override
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.security_type_frame:
        // The selector's window position and size are sent with the current type ordinal so the
        // list activity can place itself at the selector; the chosen type returns under
        // REQUEST_SECURITY_TYPE.
        int[] location = new int[2];
        securityTypeSelect.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int width = securityTypeSelect.getWidth();
        int height = securityTypeSelect.getHeight();
        Bundle extras = new Bundle();
        extras.putParcelable("extra_contract", contract);
        startActivityForResult(SecuritySearchListActivity
                                 .getStartIntent(getActivity(), extras, fmiType.ordinal(), x, y, width, height),
                               REQUEST_SECURITY_TYPE);
        break;
      case R.id.search_button:
        performSearch();
        break;
      case R.id.header_bar_detailed_primary_button:
        // Analytics are recorded before the finish intent leaves the order flow.
        trackAction(AnalyticsActionCase.INVESTMENTS_CANCEL_ORDERFLOW);
        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.CancelOrderFlowActionEvent());
        startActivity(SecurityOrderFlowActivity.getFinishIntent(getActivity()));
        break;
    }
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Dispatches on request code; the bond-year branch ignores resultCode and relies only on data
    // being non-null.
    switch (requestCode) {
      case REQUEST_SECURITY_TYPE:
        onSecurityTypeResult(resultCode, data);
        break;
      case REQUEST_EXCHANGE:
        onExchangeResult(resultCode, data);
        break;
      case REQUEST_BOND_YEAR:
        onYearResult(data);
        break;
      default:
    }
  }

  /**
   * Only SIB contracts show results without an explicit search.
   */
  private void updateSearchFragment(final FMIType fmiType) {
    if (contract != null && contract.productCode.equals(ACCOUNT_TYPE_SIB)) {
      showSearchFragment(fmiType);
    }
  }

  /**
   * On RESULT_OK the ordinal is mapped back through FMIType.values() and the filter view, label
   * and hint are rebuilt. The old results fragment is removed, so results from the previous type
   * are not left showing. For SIB, updateSearchFragment then runs whatever the result code was and
   * replaces the container with a fresh fragment for the current type.
   */
  private void onSecurityTypeResult(final int resultCode, final Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      int index = data.getIntExtra("param_selected_type", 0);
      fmiType = FMIType.values()[index];
      setupFilterView(fmiType);
      updateTypeUi(fmiType);
      updateHint();

      if (getFragmentManager().findFragmentByTag(FRAGMENT_SEARCH_TAG) != null) {
        getFragmentManager()
          .beginTransaction()
          .remove(getFragmentManager().findFragmentByTag(FRAGMENT_SEARCH_TAG))
          .commit();
      }
    }

    updateSearchFragment(fmiType);
  }

  private void onYearResult(Intent data) {
    if (data != null) {
      // -1 is both the default when the extra is missing and the picker's "no year" value; either
      // way the year filter is cleared to null.
      final int year = data.getIntExtra("extra_selected_year", -1);
      if (year == -1) {
        yearFilter.setDecimals(null);
      }
      else {
        yearFilter.setDecimals(Integer.valueOf(year));
      }
    }
  }

  /**
   * COUNTRY stores the country code as region and its display name through setSortOrder, with the
   * enabled flag off. BESTEX clears the region and turns the flag on, and NONE clears both. Any
   * other code changes nothing, but listeners are still notified.
   */
  private void onExchangeResult(final int resultCode, final Intent data) {
    switch (resultCode) {
      case RESULT_EXCHANGE_COUNTRY:
        stockFilter.setEnabled(false);
        stockFilter.setRegion(data.getStringExtra(PARAM_EXCHANGE_COUNTRY_CODE));
        stockFilter.setSortOrder(data.getStringExtra(PARAM_EXCHANGE_COUNTRY_NAME));
        break;
      case RESULT_EXCHANGE_BESTEX:
        stockFilter.setRegion(null);
        stockFilter.setEnabled(true);
        break;
      case RESULT_EXCHANGE_NONE:
        stockFilter.setRegion(null);
        stockFilter.setEnabled(false);
        break;
      default:
    }
    // notifyListener lets the shared refinement view redraw from the updated criteria.
    stockFilter.notifyListener();
  }

  /**
   * Each call for BOND or STOCK creates a new criteria object, which drops earlier refinements,
   * and wires it into a new refinement view. Other types leave the refinement view and both filter
   * fields as they were.
   */
  private void setupFilterView(final FMIType type) {
    advanceSearchView.collapse();
    switch (type) {
      case BOND:
        yearFilter = new PriceQuote();
        BondSearchView bondSearchView = new BondSearchView(getActivity());
        bondSearchView.setChangeEmissionDateListener(this);
        bondSearchView.setCriteria(yearFilter);
        advanceSearchView.setRefinementView(bondSearchView);
        break;
      case STOCK:
        stockFilter = new SearchCriteria();
        StockSearchView stockSearchView = new StockSearchView(getActivity());
        stockSearchView.setChangeExchangeListener(this);
        stockSearchView.setCriteria(stockFilter);
        advanceSearchView.setRefinementView(stockSearchView);
        break;
      default:
    }
  }

  private void showSearchFragment(final FMIType fmiType) {
    // A new fragment is built on every call with the current searchText and type.
    resultsFragment = FundSearchResultsFragment.newInstance(searchText, contract, fmiType);
    securityTypeBlock.setFocusableInTouchMode(true);
    if (resultsFragment != null) {

      // Added under FRAGMENT_SEARCH_TAG so onSecurityTypeResult can find and remove it later.
      getFragmentManager()
        .beginTransaction()
        .replace(R.id.investments_search_fragment_container,
            resultsFragment,
            FRAGMENT_SEARCH_TAG)
        .commit();
    }
  }

  /**
   * Analytics get the trimmed query before it is upper-cased. An ISIN-shaped query (valid checksum
   * or loose format) is upper-cased and written back with the cursor at the end. For SIB this
   * setText also fires the text watcher, which starts a live search with the normalized text.
   */
  private void performSearch() {
    advanceSearchView.collapse();
    String searchString = searchEditText.getText().toString().trim();
    trackSearch(searchString);

    IsinValidator isinValidator = new IsinValidator(searchString);
    if (isinValidator.hasValidChecksum() || isinValidator.isLooseIsinFormat()) {
      searchString = searchString.toUpperCase();
    }
    // Show the normalized query in the input field
    searchEditText.setText(searchString);
    searchEditText.setSelection(searchString.length(), searchString.length());
    ContextUtils.hideKeyboard(searchEditText);
    // Checks run in order: loose ISIN format with a bad checksum warns first, then a query below
    // the type's minimum length. Only after both pass is a result fragment built.
    if (isinValidator.isLooseIsinFormat() && !isinValidator.hasValidChecksum()) {
      new MessageBoxBuilder()
        .setButtons(DialogButtonType.OK)
        .setMessage(R.string.investments_dialog_searchIncorrectIsin)
        .setTitle(R.string.core_dialog_titleWarning)
        .show(this, REQUEST_DIALOG_INPUT_CORRECT, this);
    }
    else if (!isLongEnough(searchString)) {
      new MessageBoxBuilder()
        .setButtons(DialogButtonType.OK)
        .setMessage(getMinLengthErrorRes())
        .setTitle(R.string.core_dialog_titleWarning)
        .show(this, REQUEST_DIALOG_NO_INPUT, this);
    }
    else {
      // Results are only placed for a present, non-SIB contract, because SIB already filters live
      // through the text watcher.
      if (contract != null && !contract.productCode.equals(ACCOUNT_TYPE_SIB)) {
        Fragment searchFragment = createSearchFragment(searchString, isinValidator);
        if (searchFragment != null) {
          getFragmentManager()
            .beginTransaction()
            .replace(R.id.investments_search_fragment_container, searchFragment, FRAGMENT_SEARCH_TAG)
            .commit();
        }
      }
    }
  }

  /**
   * For each type, a query with a valid ISIN checksum goes into one field (note, reference or
   * category) and the other field is cleared; any other query goes the other way. yearFilter and
   * stockFilter are changed in place, so their refinement views see the query too. ETF and other
   * unlisted types return null, and performSearch then shows nothing.
   */
  private Fragment createSearchFragment(final String searchString, IsinValidator isinValidator) {
    ContentStateFragment fragment = null;
    switch (fmiType) {
      case BOND:
        if (isinValidator.hasValidChecksum()) {
          yearFilter.setNote(searchString);
          yearFilter.setCode(null);
        }
        else {
          yearFilter.setCode(searchString);
          yearFilter.setNote(null);
        }
        fragment = IsinSearchResultFragment.newInstance(yearFilter, contract);
        break;
      case OPTION:
        fragment = OptionSeriesListFragment.newInstance(searchString, contract);
        break;
      case FUND:
        PositionRecord fundQuoteData = new PositionRecord();
        if (isinValidator.hasValidChecksum()) {
          fundQuoteData.setReference(searchString);
          fundQuoteData.setIdentifier(null);
          // Only valid-checksum fund queries set the active flag; name queries leave it at the new
          // record's default.
          fundQuoteData.setActive(true);
        }
        else {
          fundQuoteData.setIdentifier(searchString);
          fundQuoteData.setReference(null);
        }
        fragment = NameSearchResultFragment.newInstance(fundQuoteData, contract);
        break;
      case STOCK:
        if (isinValidator.hasValidChecksum()) {
          stockFilter.setCategory(searchString);
          stockFilter.setKeyword(null);
          stockFilter.setExactMatch(true);
        }
        else {
          stockFilter.setKeyword(searchString);
          stockFilter.setCategory(null);
          stockFilter.setExactMatch(null);
        }
        fragment = SecuritySearchFragment.newInstance(stockFilter, contract);
        break;
      default:
    }
    return fragment;
  }

  /**
   * OPTION always gets its own message. Other types get the no-characters message under SIB, and
   * otherwise fall through to the generic too-short message.
   */
  private int getMinLengthErrorRes() {
    switch (fmiType) {
      case OPTION:
        return R.string.investments_dialog_searchTooLittleCharactersOptions;
      default:
        if (contract != null && contract.productCode.equals(ACCOUNT_TYPE_SIB)) {
          return R.string.investments_dialog_searchNoCharacters;
        }
    }
    return R.string.investments_dialog_searchTooLittleCharacters;
  }

  /**
   * The minimum length is 2 for OPTION and 1 otherwise, so an empty query always fails. For
   * example, "A" as an option query has length 1 < 2 and is rejected.
   */
  private boolean isLongEnough(String searchString) {
    int size = 1;
    switch (fmiType) {
      case OPTION:
        size = 2;
        break;
      default:
    }

    return searchString.length() >= size;
  }

  /**
   * Needs getView(), so it must run after the view exists. INVISIBLE keeps the refine container's
   * space in the layout. STOCK shows the container except under SIB, BOND always shows it, and
   * OPTION, FUND and ETF hide it.
   */
  private void updateTypeUi(final FMIType type) {
    securityTypeText.setText(type.resource());
    final View find = getView().findViewById(R.id.investments_refine_search_container);
    switch (type) {
      case STOCK:
        if (contract != null && contract.productCode.equals(ACCOUNT_TYPE_SIB)) {
          find.setVisibility(View.INVISIBLE);
          break;
        }
        else {
          find.setVisibility(View.VISIBLE);
          break;
        }
      case BOND:
        find.setVisibility(View.VISIBLE);
        break;
      case OPTION:
      case FUND:
      case ETF:
        find.setVisibility(View.INVISIBLE);
        break;
      default:
    }
  }

  private void updateHint() {
    // Under SIB the option-name hint is used for every type; otherwise ETF keeps whatever hint was
    // set before.
    if (contract != null && contract.productCode.equals(ACCOUNT_TYPE_SIB)) {
      searchEditText.setHint(R.string.investments_hint_searchOptionName);
    }
    else {
      switch (fmiType) {
        case STOCK:
          searchEditText.setHint(R.string.investments_hint_searchStockName);
          break;
        case FUND:
          searchEditText.setHint(R.string.investments_hint_searchFundName);
          break;
        case BOND:
          searchEditText.setHint(R.string.investments_hint_searchBondName);
          break;
        case OPTION:
          searchEditText.setHint(R.string.investments_hint_searchOptionName);
          break;
        default:
      }
    }
  }

  private void showExchangeExplanation(final View view) {
    String explanation = getString(R.string.investments_content_searchExchange);

    int[] location = new int[2];
    view.getLocationOnScreen(location);
    // The anchor is the horizontal centre of the tapped view's top edge, in screen coordinates.
    int x = location[0] + view.getWidth() / 2;
    int y = location[1];

    startActivity(FullScreenDimmedExplanationActivity.getStartIntent(getActivity(), null, explanation, x, y));
  }

  @Override
  public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
    // Only the IME search action is consumed; returning false for other actions leaves them to
    // default handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      performSearch();
      return true;
    }
    return false;
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the type is kept across recreation; filters and searchText are rebuilt from scratch in
    // onViewCreated.
    outState.putSerializable(STATE_FMI_TYPE, fmiType);
  }

  @Override
  public void onButtonClicked(final int requestCode, final DialogButton button, final Bundle extra) {

  }

  @Override
  public void onCancelled(final int requestCode) {

  }

  /**
   * This and onSearchClicked2, one from each refinement-view listener, both run the same search as
   * the search button.
   */
  @Override
  public void onSearchClicked() {
    performSearch();
  }

  @Override
  public void onCountryClicked() {
    startActivityForResult(StockCountryListActivity.getStartIntent(getActivity()), REQUEST_EXCHANGE);
  }

  @Override
  public void onClearHidden() {
    // Both listeners' clear-hidden and clear-shown callbacks only toggle the holder's form-filled
    // flag.
    advanceSearchView.setFormFilled(false);
  }

  @Override
  public void onClearShown() {
    advanceSearchView.setFormFilled(true);
  }

  @Override
  public void onInfoClicked(final View view) {
    showExchangeExplanation(view);
  }

  @Override
  public void onSearchClicked2() {
    performSearch();
  }

  @Override
  public void onYearClicked() {
    // Passes the current year, which may be null, so the picker can start from it; onYearResult
    // applies the answer.
    startActivityForResult(BondsEmissionYearPickerActivity.getStartIntent(getActivity(), yearFilter.getDecimals()),
                           REQUEST_BOND_YEAR);
  }

  @Override
  public void onClearHidden2() {
    advanceSearchView.setFormFilled(false);
  }

  @Override
  public void onClearShown2() {
    advanceSearchView.setFormFilled(true);
  }

  private void trackSearch(final String searchString) {
    // Every type sends the trimmed query; STOCK also adds the criteria's enabled flag, which
    // onExchangeResult sets only for the BESTEX choice.
    HashMap<String, Object> map = new HashMap<>();
    map.put("searchquery", searchString);

    switch (fmiType) {
      case BOND:
        trackAction(AnalyticsActionCase.INVESTMENTS_SEARCH_BONDS, map);
        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.SearchSecurityOfTypeBondEvent(), map);
        break;
      case ETF:
        trackAction(AnalyticsActionCase.INVESTMENTS_SEARCH_ETFS, map);
        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.SearchSecurityOfTypeEtfEvent(), map);
        break;
      case FUND:
        trackAction(AnalyticsActionCase.INVESTMENTS_SEARCH_FUNDS, map);
        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.SearchSecurityOfTypeFundEvent(), map);
        break;
      case OPTION:
        trackAction(AnalyticsActionCase.INVESTMENTS_SEARCH_OPTION_SERIES, map);
        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.SearchSecurityOfTypeOptionSeriesEvent(), map);
        break;
      case STOCK:
        map.put("bestexecution", stockFilter.getEnabled());
        trackAction(AnalyticsActionCase.INVESTMENTS_SEARCH_STOCKS, map);
        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.SearchSecurityOfTypeStockEvent(), map);
      default:
    }
  }

  @Override
  protected void onResumed() {
    // Runs on every resume, so returning from the pickers records the search view again.
    trackState(AnalyticsStateCase.INVESTMENTS_SEARCH);
    trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.SearchSecurityView());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.investment_security_search_fragment;
  }
}
