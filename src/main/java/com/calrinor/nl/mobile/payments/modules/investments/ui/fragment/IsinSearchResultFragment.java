/*
 * Shows instrument search results for the search parameter stored in the fragment arguments.
 * newInstance packs the parameter and the contract into the arguments bundle. loadContent reads
 * the parameter back, sets its count and asks the InvestmentController from Koin to run
 * loadPriceQuote. The returned instruments go to the inherited showResults, and a single
 * instrument whose isinCode matches the parameter's note opens its details at once; a
 * ServerDataException is wrapped in an ErrorData and shown.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PriceQuoteDetails;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import util.callback7.TaskCallback;
import util.investments.filters.PriceQuote;
import util.investment3.InvestmentController;
import org.koin.java.KoinJavaComponent;
import util.handler.FragmentTaskHandler;

import java.util.ArrayList;

/**
 * Security search result fragment for searching by ISIN.
 */
public class IsinSearchResultFragment extends BaseSearchResultsFragment {

  /**
   * Creates new instance of ISIN search result fragment.
   *
   * @return new IsinSearchResultFragment instance
   */
  public static IsinSearchResultFragment newInstance(final PriceQuote searchParams, final Contract contract) {

    final IsinSearchResultFragment fragment = new IsinSearchResultFragment();

    final Bundle args = new Bundle();
    // The contract is stored under "extra_contract" next to the search parameter; this class does
    // not read it back, so it is left for the inherited code.
    args.putParcelable("extra_search_parameter", searchParams);
    args.putParcelable("extra_contract", contract);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected void loadContent() {
    super.loadContent();

    final PriceQuote searchParameter = getArguments().getParcelable("extra_search_parameter");
    // The count is set to 50 on every load, before the request is sent, whatever value the caller
    // put in the parameter.
    searchParameter.setCount(50);
    final InvestmentController c = KoinJavaComponent.get(InvestmentController.class);

    c.loadPriceQuote(searchParameter, new FragmentTaskHandler<PriceQuoteDetails>(this, new TaskCallback<PriceQuoteDetails>() {
      @Override
      public void onResult(PriceQuoteDetails returnValue) {
        // The label passed to showResults prefers the note and falls back to the code only when
        // the note is null.
        final String searchParam = searchParameter.getNote() != null
                ? searchParameter.getNote()
                : searchParameter.getCode();

        // A new ArrayList built from the instruments is handed over, not the result's own list.
        showResults(searchParam, new ArrayList<>(returnValue.instruments));

        // Details open only for exactly one instrument whose isinCode equals the note, ignoring
        // case; with a null note equalsIgnoreCase returns false, so a code-only search never opens
        // details.
        if (returnValue.instruments.size() == 1) {
          if (returnValue.instruments.get(0).isinCode.equalsIgnoreCase(searchParameter.getNote())) {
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
