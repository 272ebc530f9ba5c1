package com.calrinor.nl.mobile.payments.modules.payment.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry;
import com.appdynamics.eumagent.runtime.c_2;

import java.util.regex.Pattern;

import util.accessibility3.AccessibilityUtils;
import util.callbacks.IndexSelectionListener;
import util.add.DecimalInputFilter;
import util.add.TwoDigitInputFilter;
import util.parcel.ContextUtils;
import util.parcel.ThemeUtils;

/**
 * The UI that represents the edit text that allows the user to enter an amount in euros.
 */
public class AmountEuroEditView extends LinearLayout implements View.OnFocusChangeListener,
        View.OnKeyListener, DeleteEventEditText.OnDeleteKeyListener {

    /**
     * This filter is only installed while the euros field has focus (see updateFocusState). It is
     * removed before the prefixed display text is written back, so that text never passes through
     * it.
     */
    private static final InputFilter eurosLengthFilter = new DecimalInputFilter(6);
    /**
     * Unlike the euros filter, this one stays on the cents field for the view's whole lifetime.
     */
    private static final InputFilter centsFilter = new TwoDigitInputFilter();

    /**
     * Shown before the euros while the field is unfocused and stripped when it gains focus.
     * getInputAmount drops all non-digits, so the prefix never affects the value.
     */
    private static final String currencyPrefix = Currency.EURO.getSymbol() + " ";

    private final EditText eurosInput;
    private final DeleteEventEditText centsInput;

    private View.OnFocusChangeListener focusChangeListener;
    private IndexSelectionListener amountChangedListener;
    private boolean errorState;
    private ErrorRestoreCallback errorRestoreCallback;

    public AmountEuroEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.payment_input_amount_view, this);
        eurosInput = (EditText) findViewById(R.id.payment_input_amount_euros);
        centsInput = (DeleteEventEditText) findViewById(R.id.payment_input_amount_cents);

        // init fixed filters (the other ones are added/removed dynamically)
        centsInput.setFilters(new InputFilter[]{centsFilter});

        // Hardware keys arrive here. Soft keyboards that delete through the input connection reach
        // onDeleteKey through the listener set below.
        eurosInput.setOnKeyListener(this);
        centsInput.setOnKeyListener(this);
        centsInput.setOnDeleteKeyListener(this);
        // listen to focus changes of both inputs
        c_2.a(eurosInput, this);
        c_2.a(centsInput, this);

        // A single delegate is shared by both fields, so either field announces the full combined
        // amount rather than only its own text.
        AmountAccessibilityDelegate amountAccessibilityDelegate = new AmountAccessibilityDelegate();
        eurosInput.setAccessibilityDelegate(amountAccessibilityDelegate);
        centsInput.setAccessibilityDelegate(amountAccessibilityDelegate);

        eurosInput.addTextChangedListener(new TextWatcher() {

            // Matches only a zero followed by at least one more digit, e.g. "007" or "05". A lone
            // "0" does not match and is kept.
            private final Pattern leadingZeroPattern = Pattern.compile("^([0]+[0-9]+)");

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
                String amount = s.toString();
                trimLeadingZeros(s);
                // A separator in the text while the cursor is at the end means "go to cents". The
                // separator is removed and focus moves, e.g. "12," becomes "12" with the cents
                // field focused.
                boolean isDot = (eurosInput.getSelectionEnd() == amount.length()) && (amount.contains(".") || amount.contains(","));
                if (isDot) {
                    for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);
                        if (c == '.' || c == ',') {
                            // Changing the Editable here runs this watcher again on the shortened
                            // text.
                            s.delete(i, i + 1);
                        }
                    }
                    centsInput.requestFocus();
                }
                if (amountChangedListener != null) {
                    // Fires with this view's id on every change, including the nested passes
                    // caused by the edits above.
                    amountChangedListener.onIndexSelected(getId());
                }
            }

            private void trimLeadingZeros(Editable s) {
                if (s.length() > 0 && leadingZeroPattern.matcher(s.toString()).matches()) {
                    String replace = s.toString().replaceAll("^0+", "");
                    // Text of only zeros, e.g. "00", would trim to nothing, so a single "0" is
                    // kept instead.
                    replace = replace.length() > 0 ? replace : "0";
                    // clear and append run this watcher again. The result no longer matches the
                    // pattern, so there is no further pass.
                    s.clear();
                    s.append(replace);
                }
            }
        });

        centsInput.addTextChangedListener(new TextWatcher() {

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
                if (amountChangedListener != null) {
                    amountChangedListener.onIndexSelected(getId());
                }
            }
        });
    }

    /**
     * Sets the {@link AmountEuroEditView.ErrorRestoreCallback} listener.
     *
     * @param callback the listener.
     */
    public void setOnErrorRestoreCallback(ErrorRestoreCallback callback) {
        errorRestoreCallback = callback;
    }

    /**
     * Checks if the input amount is empty.
     *
     * @return {@code true} if empty; {@code false} otherwise.
     */
    public boolean isAmountEmpty() {
        // Empty only when both fields have no text. The "€ 0," written by normalizeAmountFields
        // counts as non-empty.
        return TextUtils.isEmpty(eurosInput.getText().toString() + centsInput.getText().toString());
    }

    /**
     * Length of non-cents part of entered amount
     */
    public int getEurosLength() {
        return eurosInput.getText().length();
    }

    /**
     * Gets the value entered as an amount.
     *
     * @return the amount object or {@code null} if there is no value to parse as an amount.
     */
    public Amount getInputAmount() {
        // get the numbers value of the total amount (including currency prefix/postfix)
        String amountString = (eurosInput.getText().toString() + getCents()).replaceAll("\\D+", "");

        Amount result = null;
        if (!TextUtils.isEmpty(amountString)) {
            try {
                // The string is euros digits followed by exactly two cents digits, e.g. "€ 12,"
                // and "5" give "1250". It is digits only, so parsing can only fail when it
                // overflows a long.
                long value = Long.valueOf(amountString);
                result = new Amount(value, CurrencyRegistry.DEFAULT_CODE);
            } catch (NumberFormatException e) {
                // keep the result to null
            }
        }

        return result;
    }

    /**
     * Pads on the right, so typed input reads as tenths first: "5" becomes "50", "" becomes "00".
     * Text of two or more characters is returned unchanged.
     */
    private String getCents() {
        StringBuilder builder = new StringBuilder();

        builder.append(centsInput.getText().toString());
        while (builder.length() < 2) {
            // pad with '0' at the end until there are two digits
            builder.append("0");
        }
        return builder.toString();
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener f) {
        focusChangeListener = f;
    }

    public void setAmountEditTextChangedListener(IndexSelectionListener listener) {
        amountChangedListener = listener;
    }

    private void updateFocusState(View v, boolean hasFocus) {
        if (v == eurosInput) {
            // Strips leading zeros but keeps a final zero: "007" becomes "7", "000" becomes "0".
            // Prefixed text starts with the currency symbol, so it is unaffected.
            String inputStr = eurosInput.getText().toString().replaceFirst("^0+(?!$)", "");
            if (hasFocus) {
                // apply the euros input filter while editing
                applyEurosLengthFilter();
                // remove the currency prefix from the amount
                eurosInput.setText(inputStr.replace(currencyPrefix, "").replace(String.valueOf(','), ""));
            } else {
                // lost focus, remove filters
                removeInputFilters();
                // readd currency prefix and empty cents postfix
                if (!TextUtils.isEmpty(inputStr) && !inputStr.startsWith(currencyPrefix)) {
                    // The trailing comma visually separates the euros from the cents field, e.g.
                    // "€ 12,".
                    eurosInput.setText(currencyPrefix + inputStr + ",");
                }
            }
        }

        // Normalizes only once neither field has focus, so moving between euros and cents leaves
        // the text as typed.
        if (!eurosInput.isFocused() && !centsInput.isFocused()) {
            normalizeAmountFields();
        }
    }

    private void normalizeAmountFields() {
        // The euros field counts as empty when nothing remains after removing the prefix and
        // comma.
        boolean eurosIsEmpty = eurosInput.getText().toString().replace(currencyPrefix, "").replace(String.valueOf(','), "").length() == 0;
        if (!eurosIsEmpty) { // euros field is not empty
            centsInput.setText(getCents()); // normalize cents field
        } else if (centsInput.getText().toString().length() == 0) { // both fields are empty
            // clear both fields
            eurosInput.setText("");
            centsInput.setText("");
        } else { // only euros field is empty
            centsInput.setText(getCents()); // normalize cents field and set euros to zero
            // Cents without euros are shown as zero euros, e.g. cents "5" gives "€ 0," and "50".
            eurosInput.setText(currencyPrefix + "0,");
        }
    }

    private void applyEurosLengthFilter() {
        eurosInput.setFilters(new InputFilter[]{eurosLengthFilter});
    }

    private void removeInputFilters() {
        eurosInput.setFilters(new InputFilter[]{});
    }

    public void setAmount(Amount amount) {
        // Both null and zero leave the fields blank rather than showing "€ 0,00".
        if (amount == null || amount.isZero()) {
            // clear the fields
            eurosInput.setText("");
            centsInput.setText("");
        } else {
            // make sure filters are removed while assigning values
            removeInputFilters();
            // assign the remaining euros
            eurosInput.setText(currencyPrefix + amount.getUnits(false) + ",");
            // cents need to have two digits, e.g. 05 for 5 cent
            String cents = String.valueOf(amount.getFractionPart());
            StringBuilder centsBuilder = new StringBuilder();
            // A stored fraction is padded on the left (5 becomes "05"), while typed cents in
            // getCents are padded on the right (5 becomes "50").
            if (cents.length() < 2) {
                centsBuilder.append("0");
            }
            centsBuilder.append(cents);
            centsInput.setText(centsBuilder.toString());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateFocusState(v, hasFocus);

        // delegate to any set listener
        if (focusChangeListener != null) {
            // hasFocus refers to whichever child changed, so callers can see a false followed by a
            // true when focus moves between the two fields.
            focusChangeListener.onFocusChange(this, hasFocus);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(v == eurosInput) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                final int i = event.getKeyCode();
                // The separator key is consumed so it never reaches the text. Separators that
                // arrive as text instead of a key event are handled by the euros TextWatcher.
                if (i == KeyEvent.KEYCODE_PERIOD || i == KeyEvent.KEYCODE_COMMA) {
                    centsInput.requestFocus();
                    return true;
                }
            }
        } else if(v == centsInput) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                final int i = event.getKeyCode();
                if (i == KeyEvent.KEYCODE_DEL) {
                    // Same rule as for deletes that arrive through the input connection.
                    return onDeleteKey();
                }
            }
        }

        // Enter normalizes the fields even while one keeps focus. The method still returns false,
        // so the default Enter handling runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            normalizeAmountFields();
        }

        return false;
    }

    @Override
    public boolean onDeleteKey() {
        // Backspace on empty cents moves back to euros. Otherwise normal single-character deletion
        // happens.
        if (TextUtils.isEmpty(centsInput.getText().toString())) {
            // move focus to the euros input...
            moveCursorToEnd();
            // ... and don't pass on the key event
            return true;
        }
        // pass on the key event (let the system do it's work and remove single characters)
        return false;
    }

    /**
     * Shows the soft keyboard.
     */
    public void showKeyboard() {
        // request the focus on the input field (might trigger the keyboard to show)...
        eurosInput.requestFocus();
        // ...but we do want to explicitly show it
        ContextUtils.showKeyboard(eurosInput);
    }

    private void moveCursorToEnd() {
        // move focus to the euros field and place the cursor at the end
        eurosInput.requestFocus();
        // With the cursor at the end, the next backspace removes the last euro digit.
        eurosInput.setSelection(eurosInput.length());
    }

    public void setHints(String euroHint, String centHint) {
        eurosInput.setHint(euroHint);
        centsInput.setHint(centHint);
    }

    /**
     * Sets the error state of the view.
     *
     * @param error {@code true} to show the error background.
     */
    public void setErrorState(boolean error) {
        errorState = error;
        updateErrorBackground();
    }

    public boolean getErrorState() {
        return errorState;
    }

    /**
     * onRestoreInstanceState only restores errorState; the background is applied here, e.g. from
     * the ErrorRestoreCallback.
     */
    public void updateErrorBackground() {
        if (errorState) {
            eurosInput.setBackgroundResource(R.drawable.core_input_field_background_error);
            centsInput.setBackgroundResource(R.drawable.core_input_field_background_error);
        } else {
            eurosInput.setBackgroundDrawable(ThemeUtils.resolveDrawable(getContext(), R.attr.core_list_item_background));
            centsInput.setBackgroundDrawable(ThemeUtils.resolveDrawable(getContext(), R.attr.core_list_item_background));
        }
    }

    public void setEurosInputId(int id) {
        eurosInput.setId(id);
    }

    public void setCentsInputId(int id) {
        centsInput.setId(id);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        AmountSavedState state = new AmountSavedState(superState);

        state.hasError = errorState;

        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state was produced by this class's onSaveInstanceState.
        AmountSavedState savedState = (AmountSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        errorState = savedState.hasError;

        // notify that the error state has been restored
        if (errorRestoreCallback != null) {
            errorRestoreCallback.onErrorRestored();
        }
    }

    /**
     * a Parcelable implementation for hasError
     */
    private static class AmountSavedState extends BaseSavedState {

        private boolean hasError;

        AmountSavedState(Parcelable superState) {
            super(superState);
        }

        private AmountSavedState(Parcel in) {
            super(in);
            // The boolean is stored as 1 or 0, read in the same position it was written in
            // writeToParcel.
            hasError = in.readInt() > 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(hasError ? 1 : 0);
        }

        @Override
        public String toString() {
            return "ContentStateView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " hasError=" + hasError
                    + "}";
        }

        public static final Parcelable.Creator<AmountSavedState> CREATOR
                = new Parcelable.Creator<AmountSavedState>() {
            @Override
            public AmountSavedState createFromParcel(Parcel in) {
                return new AmountSavedState(in);
            }

            @Override
            public AmountSavedState[] newArray(int size) {
                return new AmountSavedState[size];
            }
        };
    }

    private class AmountAccessibilityDelegate extends AccessibilityDelegate {

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);

            // The amount is read when the node info is built, so the spoken text follows the
            // current input. A null amount goes straight to the formatter.
            Amount amount = getInputAmount();
            String amountText = AccessibilityUtils.formatAmountWithCurrencyDescription(host.getResources(), amount, false);
            info.setText(amountText);
        }
    }

    /**
     * Callback used to restore error state from saved instance after the view has been restored.
     */
    public interface ErrorRestoreCallback {
        void onErrorRestored();
    }

}
