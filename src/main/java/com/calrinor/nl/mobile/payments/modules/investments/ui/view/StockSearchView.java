/*
 * Shows and edits stock exchange filters held in a SearchCriteria, and forwards clicks on the
 * country field, search button and info view to an optional StockSearchListener. setCriteria
 * stores the criteria, registers this view as its listener and fills the exchange text; later
 * changes come back through onChanged. The text and the clear button are derived from the same two
 * values, the region and the enabled flag.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.icelibs.ui.activity.ViewInjector;
import util.inject.ViewId;
import util.investments.filters.SearchCriteria;

/**
 * View for selecting stock specific filters.
 */
public class StockSearchView extends LinearLayout implements View.OnClickListener, SearchCriteria.SearchChangeListener {

	@ViewId(id = R.id.refinement_clear_button)
	private View clearButton;

	@ViewId(id = R.id.refinement_search_button)
	private View searchButton;

	@ViewId(id = R.id.stock_exchange_field_text)
	private TextView exchangeText;

	@ViewId(id = R.id.stock_exchange_country_field)
	private View countryField;

	@ViewId(id = R.id.stock_exchange_info_view)
	private View infoView;

	/**
	 * Set by setCriteria, which must run before any click or detach, since those paths use it
	 * without a null check.
	 */
	private SearchCriteria criteria;

	private StockSearchListener listener;

	public StockSearchView(Context context) {
		super(context);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.advance_search_stock_content_view, this);
		ViewInjector.injectInto(this, this, StockSearchView.class.getSuperclass());
		setOrientation(VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		c_2.a(clearButton, this);
		c_2.a(searchButton, this);
		c_2.a(countryField, this);
		c_2.a(infoView, this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		criteria.removeListener();
	}

	public void setChangeExchangeListener(StockSearchListener listener) {
		this.listener = listener;
	}

	public void setCriteria(SearchCriteria searchCriteria) {
		criteria = searchCriteria;
		criteria.setListener(this);
		updateExchangeText();
	}

	private void updateExchangeText() {
		updateClearButton();

		// With no region, the enabled flag picks between the searchBestExecution and
		// searchAllCountries labels; with a region, the criteria's sort label is shown instead.
		if (criteria.getRegion() == null) {
			if (criteria.getEnabled()) {
				exchangeText.setText(R.string.investments_label_searchBestExecution);
			} else {
				exchangeText.setText(R.string.investments_label_searchAllCountries);
			}
		} else {
			exchangeText.setText(criteria.getSortLabel());
		}
	}

	private void updateClearButton() {
		// Visible in every state except a null region with enabled true, which is the one state
		// showing the searchBestExecution label. For example, a null region with enabled false
		// shows all countries and a visible button.
		boolean buttonVisible = criteria.getRegion() != null || !criteria.getEnabled();
		if (buttonVisible) {
			clearButton.setVisibility(VISIBLE);
			if (listener != null) {
				listener.onClearShown();
			}
		} else {
			clearButton.setVisibility(GONE);
			if (listener != null) {
				listener.onClearHidden();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stock_exchange_country_field:
			if (listener != null) {
				listener.onCountryClicked();
			}
			break;
		case R.id.refinement_clear_button:
			// The text is not refreshed here directly; it updates only through onChanged or
			// setCriteria.
			criteria.reset();
			criteria.notifyListener();
			break;
		case R.id.refinement_search_button:
			if (listener != null) {
				listener.onSearchClicked();
			}
			break;
		case R.id.stock_exchange_info_view:
			if (listener != null) {
				// The info view itself is passed as nearView.
				listener.onInfoClicked(infoView);
			}
			break;
		}
	}

	@Override
	public void onChanged() {
		updateExchangeText();
	}

	public interface StockSearchListener {

		void onCountryClicked();

		void onSearchClicked();

		void onClearShown();

		void onClearHidden();

		void onInfoClicked(View nearView);

	}
}
