/*
 * Specialises HeaderBarDetailed only by the layout it returns from getLayoutId and by giving both
 * badge setters empty bodies, so any value a caller passes to them is dropped.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.component.HeaderBarDetailed;

/**
 * Header bar for flow screens; badge values are not shown.
 */
public class FlowHeaderBarView extends HeaderBarDetailed {

	/** Constructor. */
	public FlowHeaderBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPrimaryBadgeValue(String additionalInfo) {}

	@Override
	public void setSecondaryBadgeValue(String additionalInfo) {}

	@Override
	protected int getLayoutId() {
		return R.layout.flow_header_bar;
	}
}
