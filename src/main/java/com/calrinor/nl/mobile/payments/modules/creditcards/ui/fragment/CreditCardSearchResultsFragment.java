/*
 * Shows the credit card transactions that match one SearchParams for a contract, both read from
 * the arguments that createArguments builds. The view shows the result list when the params carry
 * search text and the hint view otherwise. When the adapter is first created, a search runs
 * through the CreditCardsView from Koin. The adapter is kept across view recreation, so a rebuilt
 * view reuses its items without searching again. Tapping a result opens the details screen, and an
 * empty result shows a no-results message built from the active filter.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardTransaction;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardDetailsActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;

import java.util.List;

import util.adapter3.CreditCardTransactionAdapter;
import util.callback7.TaskCallback;
import util.creditcards.view.CreditCardsView;
import org.koin.java.KoinJavaComponent;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;

/**
 * The CreditCardSearchResultsFragment for displaying the search results
 */

public class CreditCardSearchResultsFragment extends ContentStateFragment implements AdapterView.OnItemClickListener {

    /**
     * Read from the arguments in onCreate; when it is null, loadContent sends no request.
     */
    private SearchParams searchParams;
    private CreditCardTransactionAdapter resultAdapter;

    @ViewId(R.id.mutations_result_hint_view)
    private View resultHintView;
    @ViewId(R.id.mutations_result_content_view)
    private View resultContentView;
    @ViewId(R.id.mutations_result_list)
    private ListView resultList;

    private Contract contract;

    @Override
    protected int getLayoutId() {
        return R.layout.credit_card_search_result_fragment;
    }

    /**
     * Creates the fragment with the arguments constructed by the createArguments method.
     */
    public static Fragment newInstance(Bundle extras) {
        Fragment fragment = new CreditCardSearchResultsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * These keys must match the ones read in onCreate.
     */
    public static Bundle createArguments(Contract contract, SearchParams searchParams) {
        Bundle extras = new Bundle();
        extras.putParcelable("contract_key", contract);
        extras.putParcelable("search_params", searchParams);
        return extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contract = getArguments().getParcelable("contract_key");
        searchParams = getArguments().getParcelable("search_params");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        useStateView(R.id.mutations_result_content_view);

        // The presence of search text chooses between the hint view and the result view, whether
        // or not a search runs below.
        if (searchParams.searchText != null) {
            resultContentView.setVisibility(View.VISIBLE);
            resultHintView.setVisibility(View.GONE);
        } else {
            resultHintView.setVisibility(View.VISIBLE);
            resultContentView.setVisibility(View.GONE);

        }
        com.appdynamics.eumagent.runtime.c_2.a(resultList, this);

        // The adapter outlives the view, so a recreated view reuses its items without a new
        // search.
        if (resultAdapter == null) {

            resultAdapter = new CreditCardTransactionAdapter();
            resultList.setAdapter(resultAdapter);
            loadContent();
        } else {
            resultList.setAdapter(resultAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
        CreditCardTransaction item = resultAdapter.getItem(position);

        if (item != null) {
            // The clicked row's top is passed to the details screen.
            int top = clicked.getTop();

            startActivity(CreditCardDetailsActivity.
                    getStartIntent(getActivity(), null, item, top));
        }
    }

    @Override
    protected void loadContent() {
        super.loadContent();

        TaskCallback<List<CreditCardTransaction>> callback = new TaskCallback<List<CreditCardTransaction>>() {
            @Override
            public void onResult(List<CreditCardTransaction> data) {
                // Null or empty results show the no-results state with the formatted filter text;
                // for example, a range from 10 to 50 gives "10 - 50".
                if (data == null || data.size() == 0) {
                    String searchText = getString(R.string.core_label_noResults_format, formatSearchParams(searchParams));
                    showEmpty(R.drawable.core_empty_search_anim, searchText, true);
                } else {
                    showContent();
                    resultAdapter.setItems2(data);
                }
            }

            @Override
            public void onError(com.eldevex.framework.error.exception.ServerDataException throwable) {
                showError(new ErrorData(getActivity(), throwable));
            }
        };
        FragmentTaskHandler<List<CreditCardTransaction>> handler =
                new FragmentTaskHandler<>(this, callback);
        if (searchParams != null) {
            CreditCardsView view = KoinJavaComponent.get(CreditCardsView.class);
            view.searchTransactions(contract, searchParams, handler);
        }

    }

    /**
     * Builds the text for the no-results message from the filter type. Exact amount and
     * greater-than use amountFrom, lesser-than uses amountTo, and a range joins both with " - ".
     * Text search uses the search text, and any other filter returns null.
     */
    private String formatSearchParams(SearchParams params) {
        String searchText = null;
        switch (params.getSearchFilter()) {
            case EXACT_AMOUNT:
                searchText = String.valueOf(params.amountFrom);
                break;
            case RANGE:
                searchText = params.amountFrom + " - " + params.amountTo;
                break;
            case GREATER_THAN:
                searchText = String.valueOf(params.amountFrom);
                break;
            case LESSER_THAN:
                searchText = String.valueOf(params.amountTo);
                break;
            case TEXT_SEARCH:
                searchText = params.searchText;
                break;
            default:
                break;

        }
        return searchText;
    }
}
