/*
 * Text field for a subject line that runs input through one shared payment input filter plus a
 * length cap: 66 characters from construction, 70 after applyLongSubjectFilters.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calrinor.nl.mobile.payments.modules.payment.ui.filter.PaymentInputFilter;

/**
 * An EditText that is pre configured for subject entry
 *
 */
public class SubjectEditText extends EditText {

    /**
     * Static, so every instance shares this one filter object.
     */
    private static final InputFilter subjectFilter = new PaymentInputFilter();

    public SubjectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySubjectFilters();
    }

    /**
     * setFilters replaces the whole array, so each apply method drops the other's cap and any
     * maxLength set in XML.
     */
    public void applySubjectFilters() {
        this.setFilters(new InputFilter[] { subjectFilter, new InputFilter.LengthFilter(66) });
    }

    public void applyLongSubjectFilters() {
        this.setFilters(new InputFilter[] { subjectFilter, new InputFilter.LengthFilter(70) });
    }

}
