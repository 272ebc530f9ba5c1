/*
 * Header bar variant that supplies fragment_flow_header_bar as its layout and drops any primary
 * badge value instead of passing it on to HeaderBarDetailed.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.calrinor.nl.mobile.payments.R;

public class FlowHeaderBarView extends HeaderBarDetailed {

    public FlowHeaderBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flow_header_bar;
    }

    @Override
    public void setPrimaryBadgeValue(final String primaryBadgeValue) {
        // ignores the badge value
    }
}
