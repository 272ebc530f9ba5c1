/*
 * Edits a money amount as text and turns it into an Amount counted in hundredths. While the field
 * has focus, typing goes through a shared digits filter. When focus is lost, the filter is dropped
 * and the text is normalised to one ',' and at least two decimals. getInputAmount normalises the
 * text the same way and strips every non-digit to read the value. setAmount writes an Amount back
 * using the device locale separator and two-digit cents.
 */
package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calrinor.nl.mobile.payments.core.domain.banking.money.Amount;
import com.calrinor.nl.mobile.payments.core.domain.banking.money.Currency;
import com.calrinor.nl.mobile.payments.modules.grouppayment.util.DigitsInputFilter;

import java.text.DecimalFormatSymbols;

/**
 * Custom EditText component to enter monetary amounts.
 */
public class GroupPaymentAmountEditText extends EditText {

    // maxAmountLength (excluding separator)
    private static final InputFilter amountFilter = new DigitsInputFilter(6, 2);

    /** The decimal separator from the device locale */
    private final char decimalSeparator;

    public GroupPaymentAmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        decimalSeparator = new DecimalFormatSymbols().getDecimalSeparator();
    }

    /**
     * Normalises typed text: every non-digit becomes ',', a ',' at the very start gets a '0'
     * before it, and the decimals are padded to two. For example, "12" becomes "12,00", "12,5"
     * becomes "12,50" and ",5" becomes "0,50", while "12,345" is kept as it is.
     */
    private String formatAmount(String s) {
        int length = s.length();
        StringBuilder sb = new StringBuilder();
        int separatorPosition = -1;

        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c) == false) {
                if (i == 0) {
                    sb.append('0');
                }
                sb.append(',');
                separatorPosition = i;
            } else {
                sb.append(c);
            }
        }
        // With no separator, the position is set one before the end, so the padding loop below
        // adds two zeros.
        if (separatorPosition == -1) {
            separatorPosition = length - 1;
            sb.append(',');
        }
        for (int i = (length - separatorPosition); i <= 2; i++) {
            sb.append('0');
        }

        return sb.toString();
    }

    private void applyAmountFilter() {
        setFilters(new InputFilter[]{amountFilter});
    }

    /**
     * Returns the amount present in this EditText.<br/>
     * If there is no valid amount it returns null
     *
     * @return amount in this EditText or null if is null or empty
     */
    public Amount getInputAmount() {
        Amount result = null;
        String amountText = getText().toString();
        if (TextUtils.isEmpty(amountText) == false) {
            amountText = formatAmount(amountText);
            // Stripping the non-digits from the normalised text gives hundredths, so "12,5"
            // becomes "12,50" and then 1250.
            amountText = amountText.replaceAll("\\D+", "");
        } else {
            amountText = null;
        }

        if (!TextUtils.isEmpty(amountText)) {
            try {
                Long amountF = Long.valueOf(amountText);
                result = new Amount(amountF, Currency.DEFAULT);
            } catch (NumberFormatException nfex) {
                result = null;
            }
        }

        return result;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        String currentText = getText().toString();
        if (focused) {
            // Drops the separator and up to two decimals to measure the whole part, so
            // "1234567,89" measures 7.
            String stripped = currentText.trim().replaceAll("([.,][0-9]{0,2})", "");
            // A whole part longer than six digits gets a filter as wide as itself, so the existing
            // text still fits.
            if (stripped.length() <= 6) {
                applyAmountFilter();
            } else {
                // Amount exceeds the max amount length (6) so change the amount filter
                setFilters(new InputFilter[]{new DigitsInputFilter(stripped.length(), 2)});
            }
            // Setting the text again passes it through the filter just set.
            setText(currentText);
        } else {
            // Filters are cleared first so the normalised text, with its ',' and padding, is set
            // unchanged.
            setFilters(new InputFilter[]{});
            if (TextUtils.isEmpty(currentText) == false) {
                setText(formatAmount(currentText));
            }
        }
    }

    /**
     * Set amount value in this {@link GroupPaymentAmountEditText} component
     *
     * @param newAmount
     *         amount to set in this {@link GroupPaymentAmountEditText} component or null to reset it
     */
    public void setAmount(Amount newAmount) {
        // Zero is shown as empty text, the same as null.
        if (newAmount == null || newAmount.isZero()) {
            setText("");
        } else {
            StringBuilder formatedAmountSB = new StringBuilder();
            formatedAmountSB.append(newAmount.format(false));
            formatedAmountSB.append(decimalSeparator);

            // Cents below ten are padded, so 5 is shown as "05".
            String centsStr = String.valueOf(newAmount.getCents());
            if (centsStr.length() < 2) {
                formatedAmountSB.append("0");
            }
            formatedAmountSB.append(centsStr);
            setText(formatedAmountSB.toString());
        }
    }

}
