/*
 * Shows and edits option filters held in an OptionDetails: two numeric fields bound to its
 * quantity and min quantity, and an expiration label built from its strike string. setCriteria
 * stores the details, registers this view as their listener and fills the views, and onChanged
 * repeats that fill whenever the details report a change. Typing in either field writes the parsed
 * number, or null when empty, straight back into the details. It then recomputes the clear button,
 * whose state is passed on to the optional OptionSearchListener.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.icelibs.ui.activity.ViewInjector;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.locale.LocaleSettings;
import util.investments.filters.OptionDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * View for selecting options specific filters.
 */
public class OptionSearchView extends LinearLayout implements View.OnClickListener, OptionDetails.OptionChangeListener {

	@ViewId(id = R.id.option_refinement_expiration_date_label)
	private TextView expirationLabel;

	@ViewId(id = R.id.investment_option_price_from_edit_text)
	private EditText priceFromEdit;

	@ViewId(id = R.id.investment_option_price_to_edit_text)
	private EditText priceToEdit;

	@ViewId(id = R.id.option_refinement_expiration_date)
	private View expirationButton;

	/**
	 * Parses the stored strike string, which is expected in year-month-day form; Locale.US keeps
	 * parsing independent of the device locale.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	private OptionDetails criteria;

	private OptionSearchListener listener;

	/**
	 * Built in init with the locale from LocaleSettings, so the label shows the full month name in
	 * that language followed by the four-digit year.
	 */
	private SimpleDateFormat monthYearFormat;

	public OptionSearchView(Context context) {
		super(context);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.advance_search_option_content_view, this);
		ViewInjector.injectInto(this, this, OptionSearchView.class.getSuperclass());

		setOrientation(VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		monthYearFormat = new SimpleDateFormat("MMMM yyyy", KoinJavaComponent.get(LocaleSettings.class).getLocale());

		c_2.a(expirationButton, this);

		priceFromEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field stores null rather than zero. Any other text is parsed as a whole
				// number, and the clear button is then recomputed from the field texts.
				if (s.toString().isEmpty()) {
					criteria.setQuantity((Integer) null);
				} else {
					criteria.setQuantity(Integer.valueOf(s.toString()));
				}
				updateClearButton();
			}
		});

		priceToEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().isEmpty()) {
					criteria.setMinQuantity((Integer) null);
				} else {
					criteria.setMinQuantity(Integer.valueOf(s.toString()));
				}
				updateClearButton();
			}
		});

		c_2.a(findViewById(R.id.refinement_clear_button), this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		criteria.removeListener();
	}

	private void updateClearButton() {
		// The button is hidden only when the strike is empty and both edit fields are empty; the
		// bounds are read from the field text, not from criteria. TextUtils.isEmpty treats a null
		// strike as empty.
		boolean filterEmpty = TextUtils.isEmpty(criteria.getStrike());
		boolean priceBoundsEmpty = (priceFromEdit.getText().toString().isEmpty() && priceToEdit.getText().toString().isEmpty());

		filterEmpty = filterEmpty && priceBoundsEmpty;

		findViewById(R.id.refinement_clear_button).setVisibility(filterEmpty ? GONE : VISIBLE);
		if (listener != null) {
			if (filterEmpty) {
				listener.onFiltersEmpty();
			} else {
				listener.onFiltersSet();
			}
		}
	}

	@Override
	public void onChanged() {
		updateViews();
	}

	private void updateViews() {
		if (criteria.getQuantity() != null) {
			// setText here also fires the watchers added in init, which parse the text back into
			// criteria.
			priceFromEdit.setText(String.valueOf(criteria.getQuantity()));
		} else {
			priceFromEdit.setText("");
		}

		if (criteria.getMinQuantity() != null) {
			priceToEdit.setText(String.valueOf(criteria.getMinQuantity()));
		} else {
			priceToEdit.setText("");
		}

		// Only the month and year of the parsed strike are shown. A strike that does not parse
		// leaves the label empty, as a null one does.
		Calendar cal = DateUtils2.getCalendar();
		if (criteria.getStrike() != null) {
			try {
				cal.setTime(dateFormat.parse(criteria.getStrike()));
				expirationLabel.setText(monthYearFormat.format(cal.getTime()));
			} catch (ParseException e) {
				expirationLabel.setText("");
			}

		} else {
			expirationLabel.setText("");
		}
		// Runs after the field texts are written, so the button reflects the values just shown.
		updateClearButton();
	}

	public void setSearchViewListener(OptionSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Must be called before a field is typed into or the view is detached, since those paths use
	 * criteria without a null check.
	 */
	public void setCriteria(OptionDetails optionDetails) {
		criteria = optionDetails;
		criteria.setListener(this);
		updateViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.option_refinement_expiration_date:
			if (listener != null) {
				listener.onExpirationClicked();
			}
			break;
		case R.id.refinement_clear_button:
			// The views are not touched here; they refresh only through onChanged or setCriteria.
			criteria.reset();
			break;
		}

	}

	public interface OptionSearchListener {

		void onExpirationClicked();

		void onFiltersEmpty();

		void onFiltersSet();
	}
}
