/*
 * Fills a read-only summary of a placed stock order from a TaskListItemDetails: side, quantity
 * with its unit, price limit and duration. bindOrder is the single entry point and sets each row
 * in turn. The unit code passed to it decides both how the quantity is worded and how the limit is
 * formatted. A missing or unparsable limit falls back to the Bestens label, and a missing period
 * shows the day-order label.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position.Unit;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.eldevex.icelibs.ui.activity.ViewInjector;
import util.inject.ViewId;
import util.extensions.NumberFormatter;
import util.format3.MoneyFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Summary of the stock order.
 */
public class StockOrderSummaryView extends LinearLayout {

	
	@ViewId(id = R.id.investments_stock_summary_buy_sell_indication)
	private TextView buySellIndication;
	
	@ViewId(id = R.id.investments_stock_summary_quantity_value_label)
	private TextView quantityValue;
	
	@ViewId(id = R.id.investments_stock_summary_price_limit)
	private TextView priceLimit;
	
	@ViewId(id = R.id.investments_stock_summary_duration)
	private TextView duration;
	
	@ViewId(id = R.id.investments_stock_summary_quantity_label)
	private TextView quantityLabel;
	
	/**
	 * Reads the period as year-month-day followed by hour.minute.second, with dots between the
	 * time parts; Locale.US keeps parsing independent of the device locale.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss", Locale.US);

	public StockOrderSummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		inflate(getContext(), R.layout.investments_stock_order_summary_view, this);
		setOrientation(LinearLayout.VERTICAL);
		
		ViewInjector.injectInto(this, this, StockOrderSummaryView.class.getSuperclass());
	}

	/**
	 *  This can be called to bind all the values from the Placed Order to display the Summary on the UI	
	 */
	public void bindOrder(TaskListItemDetails taskListItemDetails, String investmentUnitCode, IndicationBuySell orderType) {
		setBuySellIndication(orderType);
		setQuantity(taskListItemDetails.getInvestmentQuantity(), investmentUnitCode);
		setPriceLimit(taskListItemDetails.getLimitValue(), taskListItemDetails.getCurrencyCodeLimit(), investmentUnitCode);
		setDuration(taskListItemDetails);
	}
	
	private void setBuySellIndication(IndicationBuySell orderType) {
		switch(orderType) {
			case BUY:
				buySellIndication.setText(R.string.investments_title_orderFormBuyStock);
				break;
			case SELL:
				buySellIndication.setText(R.string.investments_title_orderFormSellStock);
				break;
		}
	}
	
	private void setDuration(TaskListItemDetails taskListItemDetails){
		
		// Null and empty periods both count as a day order.
		if (taskListItemDetails.getPeriod() == null || taskListItemDetails.getPeriod().isEmpty()) {
			duration.setText(R.string.investments_label_orderFormDayOrder);
		} else {
			String period = null;
			try {
				Date date = dateFormat.parse(taskListItemDetails.getPeriod());
				period = DateUtils2.formatDayMonthYear(date.getTime());
				duration.setText(period);
			} catch (ParseException pe) {
				// An unparsable period leaves the duration unchanged
			}
		}
	}
	
	private void setPriceLimit(String limitValue, String currencyCode, String unitCode) {
		// A null limit and a limit that is not a number, such as "abc", both end with the Bestens
		// label.
		if (limitValue == null) {
			priceLimit.setText(R.string.investments_label_orderFormBestens);
			return;
		}
		try {
			// The unit is parsed from the same code as the quantity and handed to the formatter
			// with the currency code and a grouped number format, so limit and quantity use one
			// unit.
			Unit unit = Unit.fromJsonValue(unitCode);
			Double value = Double.valueOf(limitValue);
			priceLimit.setText(MoneyFormatter.formatWithCurrencyOrPercent(value, currencyCode, unit,
					NumberFormatter.getGroupedFormat()));
		} catch (NumberFormatException e) {
			priceLimit.setText(R.string.investments_label_orderFormBestens);
		}
	}
	
	private void setQuantity(String quantity, String unitCode) {
		Unit unit = Unit.fromJsonValue(unitCode);
		Double value = Double.valueOf(quantity);

		// Unit.OTHER shows the amount label with the raw unit code after the number. Any other
		// unit shows the quantity label followed by a plural resource of that unit.
		if (unit == Unit.OTHER) {
			quantityLabel.setText(R.string.investments_label_orderFormAmount);
			quantityValue.setText(String.format("%s %s", MoneyFormatter.formatNumber(value), unitCode));
		} else {
			quantityLabel.setText(R.string.investments_label_orderFormQuantity);
			// Math.round picks the plural form from the nearest whole number: 2.6 selects the form
			// for 3, and 1.4 the form for 1.
			String unitResource = getResources().getQuantityString(unit.getTextResourceId(), (int) Math.round(value));
			quantityValue.setText(String.format("%s %s", MoneyFormatter.formatNumber(value), unitResource));
		}
	}
}
