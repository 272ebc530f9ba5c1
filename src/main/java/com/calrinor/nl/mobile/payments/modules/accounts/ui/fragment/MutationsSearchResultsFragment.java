/*
 * Shows a paged list of mutations for one contract and one transaction type, driven by search
 * parameters that it pulls from a SearchResultsCallback. While there are no parameters a hint view
 * is shown; otherwise the list view is shown. loadContent sends a request to
 * ContractAccountService only when the parameters differ from the last request or a next-page
 * token exists. It drops replies whose request has since been replaced, and it appends pages until
 * the service returns no next key. Row taps open a details activity, and a return from it with an
 * accepted result code finishes the host activity too.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationTxType;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams;
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.activity.MutationDetailsActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AdapterStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Date;

import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.adapter5.PagingAdapter;
import util.contract.ContractAccountService;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import util.mutation.MutationDetailsInfo;
import org.koin.java.KoinJavaComponent;
import util.callback7.TaskCallback;

/**
 * Fragment to present the results list.
 *
 */
public class MutationsSearchResultsFragment extends AdapterStateFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PagingAdapter.LoadMoreListener {

    // members section

    public interface SearchResultsCallback {
        /**
         * Called when a row's logo is tapped. onClick gets the MutationItem from the logo's tag,
         * which getItemView sets.
         */
        void onRowClicked(MutationItem item);

        int getTopOffset();
        SearchParams getSearchParams();
        /**
         * Decides whether getItemView changes the logo's clickable state at all. When false, each
         * logo keeps its state from before.
         */
        boolean isRowClickable();
    }

    @ViewId(R.id.mutations_result_hint_view)
    private View hintView;
    @ViewId(R.id.mutations_result_content_view)
    private View contentView;
    @ViewId(R.id.mutations_result_list)
    private ListView listView;

    private MutationsAdapter adapter;
    private Contract contract;
    private MutationTxType txType;
    private SearchResultsCallback callback;
    /**
     * Continuation key from the last page. null means either no request has been sent yet or the
     * final page was reached, and refresh resets it to null on each new search.
     */
    private String nextPageToken;
    /**
     * Copy of the parameters of the latest request. Comparing by reference to this field tells
     * whether a reply is still current, and setting it to null forces the next load to count as a
     * changed search.
     */
    private SearchParams lastSearchParams;

    // constructor section

    public MutationsSearchResultsFragment() {
    }

    // initialization section

    public static MutationsSearchResultsFragment newInstance(Bundle args, Contract contract, MutationTxType txType) {
        MutationsSearchResultsFragment fragment = new MutationsSearchResultsFragment();
        args = createArguments(args, contract, txType);
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle createArguments(Bundle args, Contract contract, MutationTxType txType) {
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable(MutationsSearchFragment.PARAM_EXTRA_CONTRACT, contract);
        args.putString(MutationsSearchFragment.PARAM_EXTRA_TYPE, txType.name());
        return args;
    }

    // lifecycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contract = getArguments().getParcelable(MutationsSearchFragment.PARAM_EXTRA_CONTRACT);
        // valueOf throws when the argument string is missing or not a constant name, so every
        // instance must be built through createArguments.
        txType = MutationTxType.valueOf(getArguments().getString(MutationsSearchFragment.PARAM_EXTRA_TYPE));

        this.useStateView(R.id.mutations_result_content_view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set or create the adapter
        if (adapter == null) {
            adapter = new MutationsAdapter();
            nextPageToken = null;
            listView.setAdapter(adapter);

            loadContent();
        } else {
            listView.setAdapter(adapter);
        }
        onFiltersSet();

        // Listeners are attached on every view creation so they point at the current fragment
        // instance.
        adapter.setLoadMoreListener(this);
        // set retry listener, handled in onClick
        adapter.setRetryListener(this);

        com.appdynamics.eumagent.runtime.c_2.a((AdapterView) listView, (AdapterView.OnItemClickListener) this);
    }

    public void setCallback(SearchResultsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Becoming visible again, as when the user switches back to this tab, rechecks the
        // hint/content state and reloads only if the search has changed meanwhile.
        if (!hidden) {
            onFiltersSet();
            refresh();
        }
    }

    // view initialization section

    @Override
    public PagingAdapter<?> getAdapter() {
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mutations_search_results_fragment;
    }

    // listener methods

    @Override
    public void onLoadMore() {
        loadContent();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MutationItem mutation = adapter.getItem(position);
        if (mutation != null && callback != null) {
            // The host's container offset plus the row's top gives the row's position, which is
            // passed on to the details screen as a vertical offset.
            int top = callback.getTopOffset() + view.getTop();
            MutationDetailsInfo mutationDetailsInfo = new MutationDetailsInfo();

            // display the mutation details for the selected row
            Intent intent = MutationDetailsActivity.Companion.newIntent(requireActivity(), null, mutation, contract, mutationDetailsInfo, top);
            // Request code 701 is matched again in onActivityResult.
            startActivityForResult(intent, 701);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry reruns the load. After an error lastSearchParams is null, so the search counts
            // as changed and the request is sent again.
            case R.id.btn_retry:
                loadContent();
                break;
            case R.id.mutation_logo:
                MutationItem mutation = (MutationItem) view.getTag();
                if (callback != null) {
                    callback.onRowClicked(mutation);
                }
                break;
            default:
                break;
        }
    }

    private void onFiltersSet() {
        SearchParams params = callback != null ? callback.getSearchParams() : null;
        if (params == null) {
            // Visibility is switched only when the target view is not already visible, so repeated
            // calls leave things as they are.
            if (hintView.getVisibility() != View.VISIBLE) {
                hintView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
        } else {
            if (contentView.getVisibility() != View.VISIBLE) {
                contentView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
            }
        }
    }

    // public calls

    @Override
    protected void loadContent() {
        if (callback == null) {
            return;
        }

        final SearchParams params = callback.getSearchParams();
        if (params == null) {
            return;
        }

        // load when the search changed or when a next page is available
        if (isSearchChanged(params) || nextPageToken != null) {

            super.loadContent();

            // The shared parameters are tagged with this tab's type before copying, so the debit
            // and credit tabs each send their own type.
            params.creditTransaction = txType;
            lastSearchParams = new SearchParams(params);
            // Captured per request. A newer search replaces lastSearchParams, and the reference
            // check in both handlers then discards this reply.
            final SearchParams requestParams = lastSearchParams;

            ContractAccountService accountService = KoinJavaComponent.get(ContractAccountService.class);
            accountService.searchAccountAsync(lastSearchParams, nextPageToken, new FragmentTaskHandler(this, new TaskCallback<MutationPage>() {
                @Override
                public void onResult(MutationPage data) {
                    if (requestParams != lastSearchParams) {
                        return;
                    }
                    // An empty or null page shows the empty state, with the search value placed
                    // into the no-results text.
                    if (data == null || data.mutations.size() <= 0) {
                        // nothing found for this search
                        String matchText = buildResultLabel(params);
                        showEmpty(R.drawable.core_empty_search_anim, getString(R.string.core_label_noResults_format, matchText), true);
                    } else {
                        hideLoading();
                        nextPageToken = data.lastKey;
                        adapter.addItems(data.mutations);
                        if (data.lastKey == null) {
                            // With no next key, the item count becomes the adapter's maximum.
                            // getItemView uses it to hide the divider under the final row.
                            adapter.setMaxCount(adapter.getItems().size());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(ServerDataException exception) {
                    if (requestParams != lastSearchParams) {
                        return;
                    }
                    // Clearing the last parameters lets the same search run again on retry.
                    lastSearchParams = null;
                    showError(new ErrorData(getActivity(), exception));
                }
            }));
        }
    }

    private String buildResultLabel(SearchParams params) {
        // Builds the value text for the no-results message. For example, RANGE with amountFrom 10
        // and amountTo 50 gives "10 - 50", and a filter not listed here gives null.
        switch (params.getSearchFilter()) {
            case EXACT_AMOUNT:
                return String.valueOf(params.amountFrom);
            case LESSER_THAN:
                return String.valueOf(params.amountTo);
            case GREATER_THAN:
                return String.valueOf(params.amountFrom);
            case RANGE:
                return params.amountFrom + " - " + params.amountTo;
            case TEXT_SEARCH:
                return params.searchText;
        }
        return null;
    }

    private boolean isSearchChanged(SearchParams params) {
        // This writes the type into the caller's parameter object before comparing, so equality
        // includes the tab's type.
        params.creditTransaction = txType;
        return !params.equals(lastSearchParams);
    }

    public void refresh() {
        if (callback != null) {
            final SearchParams params = callback.getSearchParams();
            if (params == null) {
                return;
            }

            if (isSearchChanged(params)) {
                // A new search drops the next-page token and the old rows before loading, so the
                // pages of two searches never mix.
                nextPageToken = null;
                adapter.clearItems();
                adapter.notifyDataSetChanged();

                onFiltersSet();
                loadContent();
            }
        }
    }

    // helper methods

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 701) {
            // Either accepted result code is passed on to the host activity before it finishes.
            // Any other result leaves this screen open.
            if (resultCode == Activity.RESULT_OK || resultCode == 13) {
                getActivity().setResult(resultCode);
                getActivity().finish();
            }
        }
    }

    // inner classes section

    private final class MutationsAdapter extends PagingAdapter<MutationItem> {

        @Override
        protected View getItemView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.mutations_search_list_row, parent, false);
            }

            // fill views using the menu item
            MutationItem item = getItem(position);
            LogoView logoView = view.findViewById(R.id.mutation_logo);
            TextView text = view.findViewById(R.id.mutation_text);
            TextView amount = view.findViewById(R.id.mutation_amount);
            TextView date = view.findViewById(R.id.mutation_date);
            View divider = view.findViewById(R.id.mutation_search_list_divider);

            // placeholder icon for BEA mutations, otherwise the account logo
            Drawable drawable;
            // BEA mutations get a fixed placeholder icon. Other mutations get a logo resolved from
            // the item by ContractViewBinder.
            if (item.isBeaMutation()) {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.core_icon_placeholderpin);
            } else {
                drawable = ContractViewBinder.logoForAccount(getResources(), item);
            }

            logoView.loadLogoPlaceholder(drawable, item.getMutationKey());

            if (callback != null && callback.isRowClickable()) {
                // The logo is tappable only when the mutation has a collector account number above
                // zero or a collector IBAN. The tag is cleared otherwise, so a recycled row never
                // carries the previous item.
                if (item.accountNumberCollector > 0 || item.ibanNumberCollector != null) {
                    logoView.setClickable(true);
                    logoView.setTag(item);
                    com.appdynamics.eumagent.runtime.c_2.a(logoView, MutationsSearchResultsFragment.this);
                } else {
                    logoView.setClickable(false);
                    logoView.setTag(null);
                    com.appdynamics.eumagent.runtime.c_2.a((View) logoView, (View.OnClickListener) null);
                }
            }

            // set the text to the mutation display name
            text.setText(item.getDisplayName());

            // set the date with formatting
            Date dateInput = util.device5.DateUtils2.parseCompactDate(item.transactionDate);
            String dateDisplay = DateUtils2.formatDateRelative(getResources(), dateInput);
            date.setText(dateDisplay);

            // leave the amount empty when there is none to show
            if (item.amount.isZero()) {
                // A zero amount leaves the field blank rather than showing a formatted zero.
                amount.setText("");
            } else {
                amount.setText(AmountSpanFormatter.format(getActivity(), item.amount));
            }

            // maxCount is set only after the last page loads. With 25 results in total, the row at
            // position 24 hides its divider and the others keep theirs.
            if (position == getMaxCount() - 1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }
}
