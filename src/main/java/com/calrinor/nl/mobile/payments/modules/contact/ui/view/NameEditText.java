/*
 * Name field built on BeneficiaryAutocompleteTextView that forwards each completed edit, with the
 * view's id and the full text, to a single optional FieldChangeListener.
 */
package com.calrinor.nl.mobile.payments.modules.contact.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.calrinor.nl.mobile.payments.modules.payment.ui.listener.FieldChangeListener;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.BeneficiaryAutocompleteTextView;

/**
 * A Contact name edit text view.
 * <p/>
 */
public class NameEditText extends BeneficiaryAutocompleteTextView {

    /**
     * Only one listener is kept; setTextChangedListener replaces it, and null silences
     * notifications while the watcher stays attached.
     */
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

    public NameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The watcher field is already set here because field initializers run after super(), but
        // any text applied during super() goes unreported.
        addTextChangedListener(textWatcher);
    }

    private void notifyTextChanged(Editable s) {
        if(listener != null) {
            listener.onFieldChanged(getId(), s.toString());
        }
    }

    public void setTextChangedListener(FieldChangeListener listener) {
        this.listener = listener;
    }
}
