/*
 * Lists option series found for a query string and opens the options search screen for the series
 * the user taps. onViewCreated adds a header once, restores a list saved by onSaveInstanceState,
 * and calls loadContent only when nothing was restored and the fragment is not recreated.
 * loadContent asks the InvestmentController for results through loadQuoteBySymbol and collects
 * each entry's option into optionSeries. showOptionSeries then renders either an animated empty
 * view or the list, plus a footer when there are 50 or more series.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OptionSeriesResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OptionSeriesResult.OptionSeries;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OptionsSearchActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import util.adapter2.BaseListAdapter;
import util.inject.ViewId;
import util.callback7.TaskCallback;
import util.investment3.InvestmentController;
import org.koin.java.KoinJavaComponent;
import util.parcel.CollectionUtils;
import util.handler.FragmentTaskHandler;

import java.util.ArrayList;

/**
 * Option series list fragment
 */
public class OptionSeriesListFragment extends ContentStateFragment {

  @ViewId(id = R.id.option_series_listview)
  private ListView optionSeriesListView;

  /**
   * The header is added once; its height is also subtracted in the click handler when the vertical
   * offset is computed.
   */
  private View headerView;
  /**
   * The current footer is kept so that showOptionSeries can remove it before adding a new one.
   */
  private View footerView;

  /**
   * Stays null until loaded or restored; whether it is null decides between showing the list and
   * loading it.
   */
  private ArrayList<OptionSeries> optionSeries;
  private String searchText;

  /**
   * Create a new fragment with parameters
   *
   * @param query query text for stock option
   * @param contract contract selected for option search
   * @return a newly created instance
   */
  public static OptionSeriesListFragment newInstance(final String query, final Contract contract) {
    final OptionSeriesListFragment f = new OptionSeriesListFragment();
    final Bundle args = new Bundle();
    args.putString("extra_search_parameter", query);
    args.putParcelable("extra_contract", contract);
    f.setArguments(args);
    return f;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    useStateView(R.id.security_option_series_content_state_view);

        // The header is added only when the list has none, so repeated calls do not stack headers;
        // passing false makes the header row not selectable.
        if (optionSeriesListView.getHeaderViewsCount() == 0) {
            headerView = inflateView(R.layout.investments_option_series_result_header, optionSeriesListView, false);
            optionSeriesListView.addHeaderView(headerView, null, false);
        }

    if (savedInstanceState != null) {
      optionSeries = savedInstanceState.getParcelableArrayList("outstate_option_series_list");
    }

    // The query is read before either branch below runs, because both loadContent and the empty
    // view use it.
    searchText = getArguments().getString("extra_search_parameter");

    // A restored list is shown without a request; otherwise a load runs only on a first creation,
    // not when isRecreated reports true.
    if (optionSeries != null) {
      showOptionSeries();
    } else if (!isRecreated()) {
      loadContent();
    }
  }

  @Override
  protected void loadContent() {
    super.loadContent();

    final InvestmentController controller = KoinJavaComponent.get(InvestmentController.class);

    controller.loadQuoteBySymbol(searchText, new FragmentTaskHandler<>(this, new TaskCallback<OptionSeriesResult>() {
      @Override
      public void onResult(OptionSeriesResult returnValue) {

        // Any earlier list is replaced by a new one holding the option of each returned entry, in
        // the order returned.
        optionSeries = new ArrayList<>();
        for (OptionSeriesResult.OptionSeriesEntry e : returnValue.fmiOptionSeriesList.optionseries) {
          optionSeries.add(e.option);
        }

        showOptionSeries();
      }

      @Override
      public void onError(ServerDataException e) {
        showError(new ErrorData(getActivity(), e));
      }
    }));
  }

  @SuppressWarnings("MagicNumber")
  private void showOptionSeries() {
    final OptionSeriesAdapter adapter = new OptionSeriesAdapter();
    // An empty result shows the empty layout, starts the animation drawn as the image's background
    // and puts the search text into the no-results message.
    if (optionSeries.isEmpty()) {
      final View emptyView = setEmptyLayout(R.layout.investments_search_empty_view);
      final ImageView ivBg = (ImageView) emptyView.findViewById(R.id.investments_empty_view_image);
      final TextView tvLabel = (TextView) emptyView.findViewById(R.id.investments_empty_view_text);
      ((AnimationDrawable)ivBg.getBackground()).start();

      tvLabel.setText(getString(R.string.investments_label_searchNoResults, searchText));
    } else {
      showContent();
      adapter.setItems2(optionSeries);

      // The old footer is removed first, so the list never holds more than one footer when this
      // method runs again.
      if (optionSeriesListView.getFooterViewsCount() > 0) {
        if (footerView != null) {
          optionSeriesListView.removeFooterView(footerView);
        }
      }

      // The footer appears at 50 or more series; 49 series show no footer, 50 show it.
      if (optionSeries.size() >= 50) {
        footerView = inflateView(R.layout.investments_security_footer_too_many_result, optionSeriesListView, false);
        optionSeriesListView.addFooterView(footerView, null, false);
      }

      optionSeriesListView.setAdapter(adapter);

      com.appdynamics.eumagent.runtime.c_2.a(optionSeriesListView, new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The click position counts header rows, so the header count is subtracted to index the
          // adapter; with one header, position 3 maps to item 2. The offset passed on is the row's
          // Y in the window minus the row height and the header height.
          int[] pos = new int[2];
          view.getLocationInWindow(pos);
          startActivity(OptionsSearchActivity.getStartIntent(getActivity(), null,
                adapter.getItems().get(position - optionSeriesListView.getHeaderViewsCount()),
                (Contract) getArguments().getParcelable("extra_contract"),
                pos[1] - view.getHeight() - headerView.getHeight()));
        }
      });
    }
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);

    if (optionSeries != null) {
      // Only a loaded list is saved, so a state saved before loading restores nothing and
      // onViewCreated decides again whether to load.
      outState.putParcelableArrayList("outstate_option_series_list", optionSeries);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.investments_option_series_list_fragment;
  }

  /**
   * Binds the code, the formatted description and the stock exchange country code of each series
   * into a row; a new row is inflated only when no view is offered for reuse.
   */
  private class OptionSeriesAdapter extends BaseListAdapter<OptionSeries> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      View view = convertView;
      if (view == null) {
          view = LayoutInflater.from(parent.getContext()).inflate(R.layout.investments_option_series_row, parent, false);
      }

      final TextView optionSeriesCode = (TextView) view.findViewById(R.id.security_option_series_code);
      final TextView optionSeriesName = (TextView) view.findViewById(R.id.security_option_series_description);
      final TextView exchangeCode = (TextView) view.findViewById(R.id.security_option_series_exchange_code);
      final OptionSeries item = getItem(position);
      optionSeriesCode.setText(item.code);
        optionSeriesName.setText(CollectionUtils.formatName(item.description));
      exchangeCode.setText(item.stockExchangeCountryCode);
      return view;
    }
  }
}
