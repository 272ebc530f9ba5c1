package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * UI Component for the representation of a Payment within a signing flow summary list.
 */
public class PaymentRowSummary extends PaymentRowBase {

    /**
     * This class adds no views of its own. Summary rows show the base payment fields without the
     * sign icon of the overview row.
     */
    public PaymentRowSummary(Context context) {
        this(context, null);
    }

    public PaymentRowSummary(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentRowSummary(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
