/*
 * Compound input for a decimal amount split across an integer field and a cents field, reporting
 * the combined value as a Double to a single listener. A '.' typed with the cursor at the end of
 * the integer field, or a ',' anywhere in it, moves focus to the cents field. Separators are then
 * stripped from the integer text. Every change in either field re-parses both parts and notifies
 * the listener, with null when both are empty. Delete in an empty cents field returns focus to the
 * integer field. Hints and maximum lengths come from XML attributes.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.DeleteEventEditText;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import util.inject.ViewId;

public class InvestmentsDecimalInputField extends LinearLayout implements DeleteEventEditText.OnDeleteKeyListener {
    
    /**
     * Filled by ViewInjector in the constructor, so both fields stay null until that call has run.
     */
    @ViewId(R.id.investments_integer_edittext) private InvestmentsAmountEditText integerField;
    @ViewId(R.id.investments_decimal_edittext) private DeleteEventEditText centsField;

    /**
     * Only one listener is kept; setting another replaces it, and null stops notifications.
     */
    private OnValueChangedListener valueListener;

    public InvestmentsDecimalInputField(Context context, AttributeSet attributes) {
        super(context, attributes);
        inflate(getContext(), R.layout.investments_decimal_input_field, this);
        // Must follow inflate, since the @ViewId ids belong to the children that inflate adds to
        // this layout.
        ViewInjector.injectInto(this, this, InvestmentsDecimalInputField.class.getSuperclass());
        // A missing length yields 0, and a LengthFilter of
        // 0 accepts no characters.
        TypedArray t = getContext().obtainStyledAttributes(attributes,
                R.styleable.InvestmentsDecimalInputField);
        setCentsHint(t.getString(R.styleable.InvestmentsDecimalInputField_centsHint));
        setNumberHint(t.getString(R.styleable.InvestmentsDecimalInputField_numberHint));
        setCentsMaxLength(t.getInt(R.styleable.InvestmentsDecimalInputField_centsMaxLength, 0));
        setNumberMaxLength(t.getInt(R.styleable.InvestmentsDecimalInputField_numberMaxLength, 0));
        integerField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputedString = s.toString();
                // Example: typing "12." with the cursor at the end, or "12,5" anywhere, moves
                // focus to cents. A '.' typed in the middle leaves the cursor before the end, so
                // focus stays.
                if ((integerField.getSelectionEnd() == inputedString.length() && inputedString.contains("."))
                        || inputedString.contains(",")) {
                    centsField.requestFocus();
                }

                for(int i = 0; i < s.length(); i++) {
                    if(s.charAt(i) == '.' || s.charAt(i) == ',') {
                        // Each delete changes the Editable and runs this watcher again on the
                        // shorter text before the loop continues. For example, "1,2" becomes "12",
                        // and the nested run finds no separator.
                        s.delete(i, i +1);
                    }
                }

                // Runs after separators are removed, so the integer text parsed in updateValue
                // holds no '.' or ','.
                updateValue();
            }
        });
        // Routes a delete key press in the cents field to onDeleteKey below.
        centsField.setOnDeleteKeyListener(this);
        centsField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                updateValue();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });
        t.recycle();
    }

    private void updateValue() {
        OnValueChangedListener valueListener = this.valueListener;
        if (valueListener != null) {
            // Text that Double.valueOf cannot parse raises NumberFormatException, which is caught
            // below, so the listener is not called for that change.
            try {
                // Both fields empty reports null, meaning no value rather than zero.
                if (integerField.getText().toString().isEmpty() && centsField.getText().toString().isEmpty()) {
                    this.valueListener.onValueChanged(null);
                } else if (integerField.getText().toString().isEmpty()) {
                    // An empty integer part counts as zero: cents "5" gives 0.5, and "05" gives
                    // 0.05.
                    String parseString = "0." + centsField.getText().toString();
                    this.valueListener.onValueChanged(Double.valueOf(parseString));
                } else if (centsField.getText().toString().isEmpty()) {
                    // An empty cents part yields a whole number: "12" becomes "12.0", which is
                    // 12.0.
                    String parseString = integerField.getText().toString() + ".0";
                    this.valueListener.onValueChanged(Double.valueOf(parseString));
                } else {
                    // The parts are joined as a decimal fraction, not as a count of cents: "12"
                    // and "5" give 12.5, and "12" and "50" also give 12.5.
                    String parseString = integerField.getText().toString() + "."
                        + centsField.getText().toString();
                    this.valueListener.onValueChanged(Double.valueOf(parseString));
                }
            } catch (NumberFormatException e) {
                // unparsable input is not reported
            }
        }
    }

    private void setCentsHint(String hint) {
        centsField.setHint(hint);
    }

    private void setCentsMaxLength(int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        // setFilters replaces every existing filter on the cents field, so any filters set in XML
        // are dropped in favour of this length limit.
        FilterArray[0] = new InputFilter.LengthFilter(length);
        centsField.setFilters(FilterArray);
    }

    private void setNumberHint(String hint) {
        integerField.setHint(hint);
    }

    private void setNumberMaxLength(int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        // Same replacement for the integer field, leaving only the length limit.
        FilterArray[0] = new InputFilter.LengthFilter(length);
        integerField.setFilters(FilterArray);
    }

    @Override
    public boolean onDeleteKey() {
        boolean clearAfterFocus;
        // Focus jumps back only when cents is empty, placing the cursor at the end of the integer
        // text.
        if (TextUtils.isEmpty(centsField.getText().toString())) {
            integerField.requestFocus();
            integerField.setSelection(integerField.length());
            clearAfterFocus = true;
        } else {
            clearAfterFocus = false;
        }
        // What the flag means is defined by DeleteEventEditText; here it is true exactly when
        // focus was moved.
        return clearAfterFocus;
    }

    public void setOnValueChangedListener(OnValueChangedListener l) {
        this.valueListener = l;
    }

    public interface OnValueChangedListener {
        /**
         * Receives null when both fields are empty; otherwise it receives the parsed amount.
         */
        void onValueChanged(Double newValue);
    }
}
