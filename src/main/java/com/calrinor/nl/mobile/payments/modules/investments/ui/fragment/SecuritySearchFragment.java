/*
 * Searches securities with the criteria passed in the arguments and hands the stocks to
 * BaseSearchResultsFragment for display. When the search returns exactly one security whose ISIN
 * equals the category, ignoring case, its details open at once.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FinancialInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.StockSelection;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;
import util.callback7.TaskCallback;
import util.investments.filters.SearchCriteria;
import util.handler.FragmentTaskHandler;
import util.investment3.InvestmentController;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;

public class SecuritySearchFragment extends BaseSearchResultsFragment {
    public static SecuritySearchFragment newInstance(final SearchCriteria criteria, final Contract contract)
    {
        final SecuritySearchFragment fragment = new SecuritySearchFragment();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putParcelable("extra_search_parameter", criteria);
        fragmentArgs.putParcelable("extra_contract", contract);
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    /**
     * Call the service to retrieve the stock list.
     */
    @Override
    protected void loadContent()
    {
        super.loadContent();

        final SearchCriteria criteria = getArguments().getParcelable("extra_search_parameter");
        // The limit is written into the criteria object from the arguments on each load, capping
        // results at 50.
        criteria.setLimit(50);

        final InvestmentController investmentController = KoinJavaComponent.get(InvestmentController.class);
        investmentController.loadStocks(criteria, new FragmentTaskHandler(this, new TaskCallback<StockSelection>()
        {
            @Override
            public void onResult(final StockSelection stocks)
            {
                // The list is labelled with the category when one is set, otherwise with the
                // keyword.
                final String query = criteria.getCategory() != null ? criteria.getCategory() : criteria.getKeyword();
                showResults(query, new ArrayList<FinancialInstrument>(stocks.stocks));

                // A null category never matches, so a keyword search with one hit still shows the
                // list without opening details.
                if (stocks.stocks.size() == 1 &&
                        stocks.stocks.get(0).isinCode.equalsIgnoreCase(criteria.getCategory()))
                {
                    // Only one security, matching the searched ISIN: open its details directly
                    openFirstResultDetails();
                }
            }

            @Override
            public void onError(final ServerDataException error)
            {
                showError(new ErrorData(getActivity(), error));
            }
        }));
    }
}
