package com.calrinor.nl.mobile.payments.modules.payment.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.component.HeaderBarDetailed;

/**
 * Header bar for flow screens with the language layout; badge values are not shown.
 */
public class FlowHeaderBarLanguageView extends HeaderBarDetailed {

	/** Constructor. */
	public FlowHeaderBarLanguageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty override, so primary badge values are dropped and never shown in this header.
	 */
	@Override
	public void setPrimaryBadgeValue(String additionalInfo) {}

	/**
	 * Secondary badge values are dropped in the same way.
	 */
	@Override
	public void setSecondaryBadgeValue(String additionalInfo) {}

	/**
	 * Selects the language variant of the flow header layout.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.flow_header_language_bar;
	}
}
