/*
 * Loads the instrument list of one type for a portfolio through InvestmentController, resolved
 * from Koin, and shows on a FundSearchResultsFragment the entries whose longName contains the
 * search text, ignoring case. loadAndFilter starts the request; its success callback stores the
 * result in the field for that type and then calls filterByName, so later filterByName calls with
 * the same type re-filter the stored list without a new request. Errors go to the fragment's
 * showError, and each type keeps its own stored list.
 */
package util.investments.impl;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.ExchangeInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FinancialInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StockInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.EtfDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FundList;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.StockSelection;
import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.FundSearchResultsFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;

import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import org.koin.java.KoinJavaComponent;
import util.investment3.InvestmentController;
import util.investments.api2.FmiSearch;

/**
 * Retrieves a list of all instruments of a certain type and filters the list by name.
 * The filter is only applied once the retrieval has succeeded.
 */
public class FmiSearchImpl implements FmiSearch {

    /**
     * Last STOCK result, set only by the STOCK success callback; while null, filterByName for
     * STOCK shows nothing. The FUND and ETF fields below follow the same rule.
     */
    private StockSelection stockDetails;

    private FundList fundDetails;

    private EtfDetails etfDetails;

    /**
     * Receives results and errors, and is also handed to each FragmentTaskHandler that wraps a
     * request callback.
     */
    private FundSearchResultsFragment view;

    /**
     * Constructor
     *
     * @param view FundSearchResultsFragment that shows the results and errors
     */
    public FmiSearchImpl(FundSearchResultsFragment view) {
        this.view = view;
    }

    @Override
    public void loadAndFilter(final FMIType fmiType, final String name, final Long portfolioId) {
        // A null type throws NullPointerException from the switch; types other than the three
        // listed start no request and never call the view.
        switch (fmiType) {

            case STOCK:
                // STOCK loads through loadOrderById, FUND through loadOrderHistory and ETF through
                // loadOrderDetails, each keyed by portfolioId.
                KoinJavaComponent.get(InvestmentController.class)
                        .loadOrderById(portfolioId,
                                new FragmentTaskHandler(view, new TaskCallback<StockSelection>() {
                                    @Override
                                    public void onResult(StockSelection result) {
                                        // Filters with the type and name captured when the load
                                        // began; filterByName calls made before this point work on
                                        // the previous stored list, or show nothing if there is
                                        // none.
                                        stockDetails = result;
                                        filterByName(fmiType, name);
                                    }

                                    @Override
                                    public void onError(ServerDataException error) {
                                        // On failure the stored field keeps its previous value, so
                                        // later filterByName calls still use the older list if one
                                        // exists.
                                        view.showError(error);
                                    }
                                }));
                break;

            case FUND:
                KoinJavaComponent.get(InvestmentController.class)
                        .loadOrderHistory(portfolioId,
                                new FragmentTaskHandler(view, new TaskCallback<FundList>() {
                                    @Override
                                    public void onResult(FundList result) {
                                        fundDetails = result;
                                        filterByName(fmiType, name);
                                    }

                                    @Override
                                    public void onError(ServerDataException error) {
                                        view.showError(error);
                                    }
                                }));
                break;

            case ETF:
                KoinJavaComponent.get(InvestmentController.class)
                        .loadOrderDetails(portfolioId,
                                new FragmentTaskHandler(view, new TaskCallback<EtfDetails>() {
                                    @Override
                                    public void onResult(EtfDetails result) {
                                        etfDetails = result;
                                        filterByName(fmiType, name);
                                    }

                                    @Override
                                    public void onError(ServerDataException error) {
                                        view.showError(error);
                                    }
                                }));
                break;

            default:
                break;
        }
    }

    @Override
    public void filterByName(FMIType fmiType, String name) {
        // Raw list so the same variable can collect StockInstrument or ExchangeInstrument matches;
        // it is copied into a new ArrayList<FinancialInstrument> for the view.
        ArrayList instruments = new ArrayList<>();

        switch (fmiType) {
            case STOCK:
                if (stockDetails != null) {
                    for (StockInstrument instrument : stockDetails.stocks) {
                        // Both sides are lowercased, so the name tech matches the longName Global
                        // Technology Fund; an empty name matches every instrument, and a null name
                        // or null longName throws NullPointerException.
                        if (instrument.longName.toLowerCase().contains(name.toLowerCase())) {
                            instruments.add(instrument);
                        }
                    }
                    // Called even with no matches, so once data is stored the view gets an empty
                    // list rather than no update.
                    view.showResults(name, new ArrayList<FinancialInstrument>(instruments));
                }
                break;

            case FUND:
                if (fundDetails != null) {
                    for (ExchangeInstrument instrument : fundDetails.funds) {
                        if (instrument.longName.toLowerCase().contains(name.toLowerCase())) {
                            instruments.add(instrument);
                        }
                    }
                    view.showResults(name, new ArrayList<FinancialInstrument>(instruments));
                }
                break;

            case ETF:
                if (etfDetails != null) {
                    for (ExchangeInstrument instrument : etfDetails.etfs) {
                        if (instrument.longName.toLowerCase().contains(name.toLowerCase())) {
                            instruments.add(instrument);
                        }
                    }
                    view.showResults(name, new ArrayList<FinancialInstrument>(instruments));
                }
                break;

            default:
                break;
        }
    }
}
