/*
 * Whole-euro amount input with a text line above it whose content depends on whether the field is
 * empty. While the inner field has focus it holds bare digits; on losing focus the euro prefix is
 * put in front, and on regaining focus it is taken off again. AmountTextWatcher trims leading
 * zeros and, while focused, cuts text to maxLength characters. getAmount keeps only digits and
 * appends two zeros, and the saved state carries the upper hint and raw text across recreation.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry;
import com.appdynamics.eumagent.runtime.c_2;

import java.util.regex.Pattern;

import util.parcel.ContextUtils;

/**
 * View that provides an input field for whole EUR amounts, with an optional upper hint.
 */
public class EuroEditView extends LinearLayout implements View.OnFocusChangeListener {

    /**
     * Matches text made only of digits that starts with a zero and is at least two characters
     * long, e.g. "07" or "00", but not "0" or prefixed text.
     */
    private static final Pattern amountPattern = Pattern.compile("^([0]+[0-9]+)");
    private static final String euroPrefix = Currency.EURO.getSymbol() + " ";

    private TextView upperHintView;
    private EditText amountInput;

    private String upperHint;
    private String upperHintEmpty;
    /**
     * Upper bound on the characters kept while the view has focus; the default of 6 is replaced by
     * the maxLength attribute in readAttributes.
     */
    private int maxLength = 6;
    private View.OnFocusChangeListener focusChangeListener;



    public EuroEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = LayoutInflater.from(context).inflate(R.layout.component_euro_input_view, this);
        amountInput = (EditText) root.findViewById(R.id.payment_input_amount_euros);
        amountInput.addTextChangedListener(new AmountTextWatcher());
        upperHintView = (TextView) root.findViewById(R.id.payment_input_upper_hint);

        // Runs only after both child views are looked up, because it writes the hint, upper hint
        // and background onto them.
        readAttributes(context, attrs);

        // listen to focus changes of the amount input
        c_2.a(amountInput,this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs,  R.styleable.EuroEditView,0,0);

        final String hint          = attributes.getString(R.styleable.EuroEditView_hint);
        final String upperHint     = attributes.getString(R.styleable.EuroEditView_upperHint);
        // Absent attributes give null strings, a length of 6 and a background id of 0; these
        // locals shadow the fields and are copied into them below.
        int maxLength      = attributes.getInt(R.styleable.EuroEditView_maxLength, 6);
        String upperHintEmpty      = attributes.getString(R.styleable.EuroEditView_upperHintEmpty);
        final int bg       = attributes.getResourceId(R.styleable.EuroEditView_background, 0);

        setHint(hint);
        this.upperHint = upperHint;
        this.upperHintEmpty = upperHintEmpty;
        this.maxLength = maxLength;
        updateUpperHint();
        // With the default id 0 the input is left with no background drawable.
        amountInput.setBackgroundResource(bg);

        attributes.recycle();
    }

    public void setUpperHint(String upperHint) {
        this.upperHint = upperHint;
        if (upperHint != null) updateUpperHint();
    }

    public void setUpperHintEmpty(String upperHintEmpty) {
        this.upperHintEmpty = upperHintEmpty;
        if (upperHintEmpty != null) updateUpperHint();
    }

    // *Empty* shown, when edit text is empty.
    private void updateUpperHint() {

        // Chooses upperHint when the field holds any text, prefix included, and upperHintEmpty
        // otherwise; a null choice shows an empty line.
        String currentUpperHint = amountInput.getText().length() > 0 ? upperHint : upperHintEmpty;

        if(currentUpperHint != null){
            upperHintView.setText(currentUpperHint);
        }else{
            upperHintView.setText("");
        }
    }

    public void setHint(String hint) {
        if (hint != null) {
            amountInput.setHint(hint);
        }
    }

    /**
     * Gets the value entered as an amount.
     *
     * @return the amount object or {@code null} if there is no value to parse as an amount.
     */
    public Amount getAmount() {
        // get the numbers value of the total amount (including currency prefix/postfix)
        String amountString = amountInput.getText().toString().replaceAll("\\D+", "");

        Amount result = null;
        if (!TextUtils.isEmpty(amountString)) {
            try {
                // Two zeros are appended to the digits, e.g. the prefixed text for 125 gives "125"
                // and then 12500; digit strings too long for a long throw and leave the result
                // null.
                long value = Long.valueOf(amountString + "00");
                result = new Amount(value, CurrencyRegistry.DEFAULT_CODE);
            } catch (NumberFormatException e) {
                // keep the result to null
            }
        }

        return result;
    }

    public void setAmount(Amount amount) {
        if(amount != null) {
            // The text is written with the prefix whatever the focus state, and only the units
            // from getUnits(false) appear.
            amountInput.setText(euroPrefix + amount.getUnits(false));
        }
        else{
            amountInput.setText("");
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        EuroSavedState state = new EuroSavedState(superState);

        // Only upperHint and the raw text, prefix included, are saved; upperHintEmpty and
        // maxLength come back from the layout attributes when the constructor runs again.
        state.upperHintState = upperHint;
        state.amountText = amountInput.getText().toString();

        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable savedState) {
        EuroSavedState customViewSavedState = (EuroSavedState) savedState;
        super.onRestoreInstanceState(customViewSavedState.getSuperState());

        upperHint = customViewSavedState.upperHintState;
        // Setting the text runs AmountTextWatcher again, so leading zeros are trimmed on restore
        // as well.
        amountInput.setText(customViewSavedState.amountText);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // delegate to any set listener
        if (focusChangeListener != null) {
            // The outer listener runs before the text is rewritten and receives this view rather
            // than the inner input.
            focusChangeListener.onFocusChange(this, hasFocus);
        }

        if (v == amountInput) {
            // Leading zeros are dropped except a final one, e.g. "007" gives "7" and "000" gives
            // "0"; text that starts with the prefix is left as is.
            String inputStr = amountInput.getText().toString().replaceFirst("^0+(?!$)", "");
            if (hasFocus) {
                // remove the currency prefix from the amount
                amountInput.setText(inputStr.replace(euroPrefix, ""));
            } else {
                // lost focus, remove filters
                amountInput.setFilters(new InputFilter[]{});

                // re-add currency prefix if not empty
                if (!TextUtils.isEmpty(inputStr) && !inputStr.startsWith(euroPrefix)) {
                    // The prefix is added only to non-empty text that lacks it, e.g. "12" becomes
                    // the prefix followed by 12, so an empty field stays empty.
                    amountInput.setText(euroPrefix + inputStr);
                }
            }
        }

    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    /**
     * Sets the focus to the amount input field and shows the keyboard.
     */
    public void requestInputFocus() {
        amountInput.requestFocus();
        ContextUtils.showKeyboard(amountInput);
    }

    private final class AmountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // NOOP
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // NOOP
        }

        @Override
        public void afterTextChanged(Editable s) {
            trimLeadingZeros(s);

            // update the upper hint when emptied...
            if (s.toString().isEmpty() ){
                // The upper hint is refreshed here only when the text becomes empty; other edits
                // leave the shown line unchanged.
                updateUpperHint();
            }
            
            // ...add constraint of max number of digits
            if (hasFocus() && s.toString().length() > maxLength) {
                // hasFocus() covers focus on the inner field; replacing the text re-enters this
                // watcher, which then finds it within maxLength and stops.
                String replace = s.toString().substring(0, maxLength);
                s.clear();
                s.append(replace);
            }

        }

        private void trimLeadingZeros(Editable s) {
            if (s.length() > 0 && amountPattern.matcher(s.toString()).matches()) {
                String replace = s.toString().replaceAll("^0+", "");
                // Zeros-only text such as "00" becomes "0".
                replace = replace.length() > 0 ? replace : "0";
                s.clear();
                s.append(replace);
            }
        }

    }

    /**
     * Very simple Parcelable for the TextViewContent
     */
    private static final class EuroSavedState extends BaseSavedState {
        private String upperHintState;
        private String amountText;

        EuroSavedState(Parcelable superState) {
            super(superState);
        }

        private EuroSavedState(Parcel in) {
            super(in);
            // Fields are read in the order writeToParcel writes them; changing one order without
            // the other swaps the two strings.
            upperHintState = in.readString();
            amountText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(upperHintState);
            out.writeString(amountText);
        }

        public static final Parcelable.Creator<EuroSavedState> CREATOR
                = new Parcelable.Creator<EuroSavedState>() {
            public EuroSavedState createFromParcel(Parcel in) {
                return new EuroSavedState(in);
            }

            public EuroSavedState[] newArray(int size) {
                return new EuroSavedState[size];
            }
        };
    }

}
