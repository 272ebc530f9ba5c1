/*
 * Shows a selectable list of countries fetched for the stock instrument type, with two fixed rows
 * above it, and ends the hosting activity with a result code describing the choice. loadContent
 * fetches the list through InvestmentController and keeps it in the countries field. That field is
 * saved to and restored from the instance state, so populateList can rebuild the adapter without a
 * new request. Picking a country returns code 100 with its code and name as extras. Clicks on the
 * views with the best-execution and all-countries ids return 101 and 102 with no extras.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Country;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FmiCountryData;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;

import util.adapter2.BaseListAdapter;
import util.callback7.TaskCallback;
import util.investment3.InvestmentController;
import util.handler.FragmentTaskHandler;
import org.koin.java.KoinJavaComponent;
import util.inject.ViewId;

/**
 * Fragment for display of a list of stock exchanges.
 */
public class CountryListFragment extends ContentStateFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewId(value = R.id.investments_country_listview)
    private ListView countryListView;

    /**
     * Backing data for the adapter. It stays null until the first load succeeds or a saved list is
     * restored, and onItemClick indexes into it after subtracting the header rows.
     */
    private ArrayList<Country> countries;

    public static CountryListFragment newInstance(Bundle arguments) {
        CountryListFragment fragment = new CountryListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Turns null into an empty Bundle for callers that need non-null arguments; a non-null bundle
     * is returned unchanged.
     */
    public static Bundle ensureBundle(Bundle arguments) {
        return arguments == null ? new Bundle() : arguments;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        useStateView(R.id.investments_countrylist_contentstate);
        // A saved list takes priority and is shown directly, without a request. When the fragment
        // is recreated but no list was saved, no load is started here.
        if (savedState != null) {
            countries = savedState.getParcelableArrayList("outstate_country_list");
        }
        if (countries != null) {
            populateList();
        } else if (!isRecreated()) {
            loadContent();
        }
    }

    @Override
    protected void loadContent() {
        super.loadContent();

        TaskCallback<FmiCountryData> taskCallback = new TaskCallback<FmiCountryData>() {

            @Override
            public void onResult(FmiCountryData result) {
                // The list is stored before populateList runs, because populateList reads the
                // field rather than the result.
                countries = result.getCountries();
                showContent();
                populateList();
            }

            @Override
            public void onError(ServerDataException error) {
                showError(new ErrorData(getActivity(), error));
            }
        };

        InvestmentController controller = KoinJavaComponent.get(InvestmentController.class);
        // Requests data for FMIType.STOCK; the handler wraps this fragment together with the
        // callback above.
        controller.loadInstrumentsByType(FMIType.STOCK, new FragmentTaskHandler(this, taskCallback));
    }

    private void populateList() {
        CountryAdapter adapter = new CountryAdapter();
        adapter.setItems2(countries);
        // Headers are added only while none exist, because populateList runs again after every
        // load or restore on the same ListView. Without this check the two fixed rows would
        // repeat.
        if (countryListView.getHeaderViewsCount() == 0) {
            View bestExecutionView = getLayoutInflater().inflate(R.layout.investments_best_execution_row, countryListView,
                    false);

            TextView bestExecutionTextView = (TextView) bestExecutionView.findViewById(R.id.investments_country_name);
            bestExecutionTextView.setText(R.string.investments_label_searchBestExecution);

            com.appdynamics.eumagent.runtime.c_2.a(bestExecutionView, this);

            View allCountriesView = getLayoutInflater().inflate(R.layout.investments_all_countries_row, countryListView,
                    false);
            TextView allCountriesTextView = (TextView) allCountriesView.findViewById(R.id.investments_country_name);
            allCountriesTextView.setText(R.string.investments_label_searchAllCountries);
            com.appdynamics.eumagent.runtime.c_2.a(allCountriesView, this);

            // Added in this order, so best execution sits at position 0 and all countries at
            // position 1.
            countryListView.addHeaderView(bestExecutionView);
            countryListView.addHeaderView(allCountriesView);
        }

        countryListView.setAdapter(adapter);
        com.appdynamics.eumagent.runtime.c_2.a((AdapterView) countryListView, (AdapterView.OnItemClickListener) this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // Positions below the header count belong to the fixed rows, which are handled by onClick.
        // Example: with two headers, position 2 maps to countries.get(0).
        if (position < countryListView.getHeaderViewsCount()) {
            // no extra data on these
        } else {
            Country selected = countries.get(position - countryListView.getHeaderViewsCount());
            data.putExtra("extra_selected_countrycode", selected.getCountryCode());
            data.putExtra("extra_selected_countryname", selected.getCountryName());
            // Result code 100 signals a concrete country; the extras carry its code and name.
            getActivity().setResult(100, data);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not matched here are ignored, and the activity stays open.
        switch (view.getId()) {
        case R.id.investments_best_execution_view:
            finishWithResult(101);
            break;
        case R.id.investments_all_countries_view:
            finishWithResult(102);
            break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Nothing is saved while the list is unloaded, so onViewCreated reads null and falls back
        // to loading.
        if (countries != null) {
            outstate.putParcelableArrayList("outstate_country_list", countries);
        }
    }

    private void finishWithResult(int resultCode) {
        getActivity().setResult(resultCode);
        getActivity().finish();
    }

    @Override
    protected void onResumed() {
        trackState(AnalyticsStateCase.INVESTMENTS_SELECT_STOCKEXCHANGE);
        trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.SearchSecurityExchangeCountryView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.investments_stock_countrylist_fragment;
    }

    /**
     * Each row reuses the best-execution row layout and only replaces the text of its name
     * TextView with the country name. Recycled convertViews skip inflation.
     */
    private class CountryAdapter extends BaseListAdapter<Country> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.investments_best_execution_row, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.investments_country_name);
            textView.setText(getItem(position).getCountryName());
            return convertView;
        }
    }
}
