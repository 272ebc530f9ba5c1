/*
 * Text field for a contact alias that caps input at 30 characters, runs it through
 * PaymentInputFilter, and reports when the trimmed alias is too short.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.shared.component;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calrinor.nl.mobile.payments.modules.payment.ui.filter.PaymentInputFilter;

public class ContactAliasEditText extends EditText {

    private static final InputFilter maxLengthFilter = new InputFilter.LengthFilter(30);
    private static final InputFilter characterFilter = new PaymentInputFilter();

    public ContactAliasEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setFilters replaces the whole filter array, including any maxLength given in XML
        // attributes.
        setFilters(new InputFilter[]{maxLengthFilter, characterFilter});
    }

    // An alias needs at least two characters once surrounding whitespace is trimmed
    public boolean isTooShort() {
        // Example: "  a " trims to "a", length 1, so this returns true; "ab" returns false.
        return getText().toString().trim().length() < 2;
    }
}
