/*
 * Text field for an account entry that reports every finished edit to one optional
 * FieldChangeListener, tagged with the view's id, and checks its current text with
 * AccountValidator on demand.
 */
package com.calrinor.nl.mobile.payments.modules.contact.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calrinor.nl.mobile.payments.core.validation.AccountValidator;
import com.calrinor.nl.mobile.payments.modules.payment.ui.listener.FieldChangeListener;

public class AccountEditText extends EditText {

    private FieldChangeListener listener;

    /**
     * Only afterTextChanged acts, so the listener sees the complete new text once per edit,
     * including programmatic setText calls.
     */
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

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run after super returns, so the watcher exists here; text set from
        // XML during super is not reported.
        addTextChangedListener(textWatcher);
    }

    private void notifyTextChanged(Editable s) {
        if(listener != null) {
            listener.onFieldChanged(getId(), s.toString());
        }
    }

    public boolean isValid() {
        return AccountValidator.isValidAccount(getText().toString());
    }

    public void setTextChangedListener(FieldChangeListener listener) {
        this.listener = listener;
    }
}
