/*
 * Payment description field that passes input through a shared DescriptionFilter and caps its
 * length at either 140 or 35 characters. It starts with the 140 cap.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import util.add.DescriptionFilter;

public class PaymentDescriptionEditText extends EditText
{
    /**
     * Static, so every instance shares the same filter and filter arrays.
     */
    private final static InputFilter inputFilter = new DescriptionFilter();
    private final static InputFilter[] shortLimitFilters = new InputFilter[]{
            inputFilter,
            new InputFilter.LengthFilter(35)
    };

    private final static InputFilter[] longLimitFilters = new InputFilter[]{
            inputFilter,
            new InputFilter.LengthFilter(140)
    };

    public PaymentDescriptionEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        useLongLimit();
    }

    public void useLongLimit()
    {
        setFilters(longLimitFilters);
    }

    public void useShortLimit()
    {
        setFilters(shortLimitFilters);
        // Setting the current text again sends it through the new filters, so a longer description
        // is cut to 35 characters.
        setText( getText() );
    }


}
