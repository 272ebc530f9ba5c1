/*
 * Shows searches related to one chosen mutation, with that mutation's counterparty driving the
 * query. createArguments stores the mutation in the arguments Bundle, onCreate reads it back, and
 * onViewCreated uses it to show the display name and to pick the debit or credit tab with
 * selectTabAndNotify. getSearchParams builds a new query from the mutation on each call. Rows
 * cannot be clicked, and any result returned to this fragment finishes the host activity.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationTxType;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayoutChangeListener;
import util.inject.ViewId;

/**
 * Fragment for visual mutation search.<br>
 * <p/>
 * Usage:<br>
 * <b> {@link MutationsVisualSearchFragment# createArguments(Bundle, com.calrinor.nl.mobile.payments.shared.models.Contract, MutationItem)} to create arguments.<br>
 * {@link MutationsVisualSearchFragment# newInstance(android.os.Bundle)} to create fragment. </b><br>
 */
public class MutationsVisualSearchFragment extends MutationsSearchFragment implements MutationsSearchResultsFragment.SearchResultsCallback, TabsLayoutChangeListener {

    public static MutationsVisualSearchFragment newInstance(Bundle args) {
        MutationsVisualSearchFragment fragment = new MutationsVisualSearchFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static Bundle createArguments(Bundle headerArgs, Contract contract, MutationItem mutation) {
        Bundle args = MutationsSearchFragment.createArguments(headerArgs, contract);
        // This key must match the one read in onCreate.
        args.putParcelable("extra_param_mutation", mutation);

        return args;
    }

    @ViewId(id = R.id.mutations_search_header_name)
    private TextView headerName;

    private MutationItem mutation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which reads fields from mutation.
        mutation = getArguments().getParcelable("extra_param_mutation");
    }

    @Override
    public boolean isRowClickable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mutations_visual_search_fragment;
    }

    @Override
    public void onViewCreated(View layout, Bundle savedInstanceState) {
        super.onViewCreated(layout, savedInstanceState);

        headerName.setText(mutation.getDisplayName());
        // Debit mutations open on the first tab; all others open on the second.
        if (mutation.debitCredit.equals(MutationTxType.DEBIT)) {
            tabs.selectTabAndNotify(0);
        } else {
            tabs.selectTabAndNotify(1);
        }
    }

    @Override
    public SearchParams getSearchParams() {
        // Builds a new object on every call instead of caching one. The counterparty IBAN is used
        // first; otherwise the account number is used unless it is -1. If neither is set,
        // searchText is not assigned here.
        SearchParams params = new SearchParams();
        params.account = contract.contractIban;

        if (mutation.ibanNumberCollector != null) {
            params.searchText = mutation.ibanNumberCollector;
        } else if (mutation.accountNumberCollector != -1) {
            params.searchText = String.valueOf(mutation.accountNumberCollector);
        }

        return params;
    }

    @Override
    public void onRowClicked(MutationItem mutation) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishes the host activity whatever the request or result code.
        getActivity().finish();
    }
}
