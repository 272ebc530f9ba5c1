/*
 * Shows and edits bond filter values held in a PriceQuote: a rate typed into the percentage field
 * and a decimals value shown as year text. setCriteria stores the quote, registers this view as
 * its change listener and fills the fields. After that, quote changes come back through onChanged,
 * and typed rates go into the quote through onValueChanged. Each refresh also shows or hides the
 * clear button and reports that to the optional BondSearchListener.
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
import util.callbacks.NamedValueListener;
import util.investments.filters.PriceQuote;
import util.log.Logger;

/**
 * View for selecting bond specific filters.
 */
public class BondSearchView extends LinearLayout implements View.OnClickListener, NamedValueListener,
		PriceQuote.QuoteChangeListener {

	@ViewId(id = R.id.refinement_clear_button)
	private View clearButton;

	@ViewId(id = R.id.refinement_search_button)
	private View searchButton;

	@ViewId(id = R.id.investments_refine_bond_percentage)
	private InvestmentsAmountEditText percentageEdit;

	@ViewId(id = R.id.investments_refine_bond_year)
	private TextView yearText;

	/**
	 * The quote being edited; setCriteria must run before any text change, click or detach, since
	 * those paths use it without a null check.
	 */
	private PriceQuote criteria;
	private BondSearchListener emissionDateListener;

	public BondSearchView(Context context) {
		super(context);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.investments_refine_bond_search_content_view, this);
		setOrientation(VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		ViewInjector.injectInto(this, this, BondSearchView.class.getSuperclass());

		c_2.a(clearButton, this);
		c_2.a(searchButton, this);
		c_2.a(yearText, this);
		percentageEdit.setTextChangedListener(this);
	}

	public void setChangeEmissionDateListener(BondSearchListener emissionDateListener) {
		this.emissionDateListener = emissionDateListener;
	}

	public void setCriteria(PriceQuote priceQuote) {
		criteria = priceQuote;
		criteria.setListener(this);
		updateFields();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		criteria.removeListener();
	}

	private void updateFields() {
		updateClearButton();

		// Only a null rate clears the field; a non-null rate leaves the text as typed rather than
		// rewriting it from the quote.
		if (criteria.getRate() == null) {
			percentageEdit.setText("");
		}

		if (criteria.getDecimals() != null) {
			yearText.setText(String.valueOf(criteria.getDecimals()));
		} else {
			yearText.setText("");
		}

	}

	private void updateClearButton() {
		// The button shows when the quote has a rate or a decimals value, and stays hidden while
		// no quote is set. Either branch notifies the listener on every refresh, even when
		// visibility did not change.
		boolean filledIn = criteria != null && (criteria.getRate() != null || criteria.getDecimals() != null);
		if (filledIn) {
			clearButton.setVisibility(VISIBLE);
			if (emissionDateListener != null) {
				emissionDateListener.onClearShown2();
			}
		} else {
			clearButton.setVisibility(GONE);
			if (emissionDateListener != null) {
				emissionDateListener.onClearHidden2();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refinement_clear_button:
			// The fields are not touched here; they refresh only through onChanged or setCriteria.
			criteria.clear();
			break;
		case R.id.investments_refine_bond_year:
			if (emissionDateListener != null) {
				emissionDateListener.onYearClicked();
			}
			break;
		case R.id.refinement_search_button:
			if (emissionDateListener != null) {
				emissionDateListener.onSearchClicked2();
			}
			break;
		}
	}

	@Override
	public void onValueChanged(int viewId, String value) {
		if (viewId == R.id.investments_refine_bond_percentage) {
			try {
				// Text that is not a number, for example an empty string after deleting every
				// digit, throws and is only logged, so the quote keeps its previous rate and the
				// clear button is not recomputed.
				double price = Double.valueOf(value);
				criteria.setRate(price);
				updateClearButton();
			} catch (NumberFormatException e) {
				Logger.error(BondSearchView.class.getSimpleName(), "onTextChanged: " + e);
			}
		}
	}

	@Override
	public void onChanged() {
		updateFields();
	}

	public void setMaxDecimalWithSeparator(int max) {
		percentageEdit.setMaxDecimalWithSeparator(max);
	}

	public interface BondSearchListener {

		void onSearchClicked2();

		void onClearShown2();

		void onClearHidden2();

		void onYearClicked();
	}
}
