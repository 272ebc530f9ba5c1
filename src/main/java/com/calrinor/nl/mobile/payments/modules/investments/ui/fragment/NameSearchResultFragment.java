/*
 * Shows fund search results for a PositionRecord stored in the fragment arguments. newInstance
 * packs the record and the contract into the arguments bundle. loadContent reads the record back,
 * adjusts its position and memo and asks the InvestmentController from Koin to run
 * loadInstrumentDetails. The returned funds go to the inherited showResults, and a single fund
 * whose isinCode matches the record's reference opens its details at once; a ServerDataException
 * is wrapped in an ErrorData and shown.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FundList;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import util.callback7.TaskCallback;
import util.investments.filters.PositionRecord;
import util.investment3.InvestmentController;
import org.koin.java.KoinJavaComponent;
import util.handler.FragmentTaskHandler;

import java.util.ArrayList;

/**
 * Name search result fragment for searching by a fund name.
 */
public class NameSearchResultFragment extends BaseSearchResultsFragment {

  /**
   * Creates new instance of name search result fragment.
   *
   * @return new NameSearchResultFragment instance
   */
  public static NameSearchResultFragment newInstance(final PositionRecord search, final Contract contract) {

    final NameSearchResultFragment fragment = new NameSearchResultFragment();

    final Bundle args = new Bundle();
    args.putParcelable("extra_search_parameter", search);
    args.putParcelable("extra_contract", contract);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected void loadContent() {
    super.loadContent();

    final PositionRecord searchParameter = getArguments().getParcelable("extra_search_parameter");
    // The position is set to 50 on every load, before the request is sent.
    searchParameter.setPosition(50);
    // When a reference is present, the memo is replaced with an empty string so that only the
    // reference goes out with the request.
    if (searchParameter.getReference() != null) {
      searchParameter.setMemo("");
    }
    final InvestmentController controller = KoinJavaComponent.get(InvestmentController.class);

    controller.loadInstrumentDetails(searchParameter, new FragmentTaskHandler<>(this, new TaskCallback<FundList>() {
      @Override
      public void onResult(FundList returnValue) {
        // The label passed to showResults is the reference, or the identifier when the reference
        // is null.
        final String searchParam = searchParameter.getReference() != null
                ? searchParameter.getReference()
                : searchParameter.getIdentifier();
        // A new ArrayList built from the funds is handed over, not the result's own list.
        showResults(searchParam, new ArrayList<>(returnValue.funds));

        // Details open only for exactly one fund whose isinCode equals the reference, ignoring
        // case; a null reference makes equalsIgnoreCase return false, so nothing opens.
        if (returnValue.funds.size() == 1) {
          if (returnValue.funds.get(0).isinCode.equalsIgnoreCase(searchParameter.getReference())) {
            openFirstResultDetails();
          }
        }
      }

      @Override
      public void onError(ServerDataException e) {
        showError(new ErrorData(getActivity(), e));
      }
    }));
  }

}
