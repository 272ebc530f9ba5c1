/*
 * Phone number field that passes input through a shared TelephoneInputFilter, reports each
 * completed edit with its view id to an optional FieldChangeListener, and treats whitespace-only
 * content as empty.
 */
package com.calrinor.nl.mobile.payments.modules.contact.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calrinor.nl.mobile.payments.modules.payment.ui.listener.FieldChangeListener;
import com.calrinor.nl.mobile.payments.modules.payment.ui.filter.TelephoneInputFilter;

/**
 * Telephone number edit text view.
 * <p/>
 */
public class TelephoneEditText extends EditText {

    private static final InputFilter phoneFilter = new TelephoneInputFilter();

    private FieldChangeListener listener;

    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //Do nothing
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //Do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            notifyTextChanged(s);
        }
    };

    public TelephoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        addTextChangedListener(textWatcher);

        // setFilters replaces the whole filter array, so this drops any filters the XML attributes
        // set, such as a maxLength.
        setFilters(new InputFilter[]{phoneFilter});
    }

    private void notifyTextChanged(Editable s) {
        if(listener != null) {
            listener.onFieldChanged(getId(), s.toString());
        }
    }

    public boolean isEmpty() {
        // The > comparison binds before ==, so this is true when the trimmed length is 0: for "  "
        // trim gives "", 0 > 0 is false, and false == false is true.
        return getText().toString().trim().length() > 0 == false;
    }

    public void setTextChangedListener(FieldChangeListener listener) {
        this.listener = listener;
    }
}
