/*
 * Autocomplete field for a beneficiary name that caps typed input at 70 characters, passes it
 * through a beneficiary filter, normalizes text set from code, and reports names that are too
 * short.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import util.filter.BeneficiaryInputFilter;

/**
 * Extends {@link AutoCompleteTextView} to add input filtering.
 */
public class BeneficiaryAutocompleteTextView extends AutoCompleteTextView {

    private static final InputFilter maxLengthFilter
            = new InputFilter.LengthFilter(70);
    private static final InputFilter beneficiaryFilter
            = new BeneficiaryInputFilter();

    public BeneficiaryAutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Filters run in array order, so the length cap sees the input before the beneficiary
        // filter does.
        setFilters(new InputFilter[]{maxLengthFilter, beneficiaryFilter});
    }

    public boolean isTooShort() {
        // beneficiary name needs to be at least 2 chars in length
        return getText().toString().trim().length() < 2;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null) {
            text = BeneficiaryInputFilter.normalize(text);
        } else {
            // force a non-null value
            text = "";
        }

        super.setText(text, type);
    }

}
