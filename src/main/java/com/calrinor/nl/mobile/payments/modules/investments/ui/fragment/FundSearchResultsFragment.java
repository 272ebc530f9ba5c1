/*
 * Lists search results for one instrument type within a contract, building on
 * BaseSearchResultsFragment. newInstance stores the search text, contract and FMIType in the
 * arguments. loadContent has the FmiSearch load and filter results with those values, and search
 * narrows the results by name with a new query. The FmiSearchImpl is handed this fragment, and
 * showError wraps a ServerDataException into the error display.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import util.investments.api2.FmiSearch;
import util.investments.impl.FmiSearchImpl;

public class FundSearchResultsFragment extends BaseSearchResultsFragment {

    private FmiSearch presenter;

    public static FundSearchResultsFragment newInstance(String parameter, Contract contract, FMIType type) {
        FundSearchResultsFragment fragment = new FundSearchResultsFragment();
        Bundle args = new Bundle();
        args.putString("extra_search_parameter", parameter);
        args.putParcelable("extra_contract", contract);
        args.putSerializable("extra_fmitype", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        // Created once from onCreate; loadContent and search skip their work while it is null.
        if (presenter == null) {
            presenter = new FmiSearchImpl(this);
        }
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        FMIType type = (FMIType) getArguments().getSerializable("extra_fmitype");
        // A missing search parameter is treated as an empty string.
        String parameter = getArguments()
                .getString("extra_search_parameter", "");
        Contract contract = getArguments().getParcelable("extra_contract");
        Long contractNumber = contract.contractNumber;
        if (presenter != null) {
            presenter.loadAndFilter(type, parameter, contractNumber);
        }
    }

    public void search(String query) {
        // Combines the type from the arguments with the new query instead of the original search
        // parameter.
        FMIType type = (FMIType) getArguments().getSerializable("extra_fmitype");
        if (presenter != null) {
            presenter.filterByName(type, query);
        }
    }

    public void showError(ServerDataException error) {
        showError(new ErrorData(getActivity(), error));
    }
}
