package com.calrinor.nl.mobile.payments.modules.payment.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Character filter of the payment text fields (alias, subject). The code holds no set of allowed
 * characters, so every edit is kept as typed.
 */
public class PaymentInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // null keeps the typed input unchanged
        return null;
    }
}
