package com.calrinor.nl.mobile.payments.modules.settings.ui.component;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.component.EndSelectionEditText;
import com.calrinor.nl.mobile.payments.shared.ui.component.SwitchRow;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.icelibs.ui.activity.ViewInjector;
import util.inject.ViewId;
import util.parcel.ContextUtils;
import util.extensions.ContextExtensionsKt;

/**
 * BalanceSettingsRow is a custom view which displays the balance settings,
 * with a switch row and a higher and a lower value input.
 */
public class BalanceSettingsRow extends LinearLayout implements View.OnFocusChangeListener, EndSelectionEditText.BackListener, SwitchRow.SwitchRowListener {

    /**
     * Identifies which of the two inputs raised a focus or back event passed to the Listener.
     */
    public enum BalanceInputFieldType {HIGH_VALUE_INPUT, LOW_VALUE_INPUT}

    /**
     * Different error field types for the balance setting, used by {@link #showError(BalanceErrorType, boolean)}
     */
    public enum BalanceErrorType {HIGH_VALUE_ERROR, LOW_VALUE_ERROR, GENERAL_ERROR}

    /**
     * Listener interface to be implemented by the callbacks
     */
    public interface Listener {

        /**
         * When the toggle switch changes state
         * @param checked True if switch row is 'on' or false if it is 'off'
         */
        void onSwitchChanged3(boolean checked);

        /**
         * In case the focus changes
         * @param balanceInputFieldType The edit text field type of this event, {@link BalanceInputFieldType}
         * @param higherValue The current higher value input
         * @param lowerValue The current lower value input
         * @param hasFocus Value True if the input field is focused
         * @param isAutoClose True when the row is active and neither input has focus
         */
        void onInputFocusChanged(BalanceInputFieldType balanceInputFieldType, String higherValue, String lowerValue,
                                 boolean hasFocus, boolean isAutoClose);

        /**
         * When back is pressed in one of the inputs
         * @param balanceInputFieldType The edit text field type of this event, {@link BalanceInputFieldType}
         * @param higherValue The current higher value input
         * @param lowerValue The current lower value input
         */
        void onInputClicked(BalanceInputFieldType balanceInputFieldType, String higherValue, String lowerValue);
    }

    @ViewId(R.id.balance_switch_row)
    private SwitchRow balanceSwitchRow;
    @ViewId(R.id.balance_values_container)
    private ViewGroup valuesContainer;
    @ViewId(R.id.balance_lower_value_layout)
    private ViewGroup lowerValueLayout;
    @ViewId(R.id.balance_lower_value_input)
    private EndSelectionEditText lowerValueInput;
    @ViewId(R.id.balance_higher_value_layout)
    private ViewGroup higherValueLayout;
    @ViewId(R.id.balance_higher_value_input)
    private EndSelectionEditText higherValueInput;
    @ViewId(R.id.balance_setting_error_view)
    private TextView errorView;

    private Listener listener;

    public BalanceSettingsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getLayoutResId(), this);
        // Fills the @ViewId fields from the inflated layout. This must follow inflate and come
        // before every use of those fields below, or they are still null.
        ViewInjector.injectInto(this, this, BalanceSettingsRow.class.getSuperclass());

        // Animates changes to this layout's children, such as the error view switching between
        // VISIBLE and GONE.
        setLayoutTransition(new LayoutTransition());
        setOrientation(VERTICAL);

        balanceSwitchRow.setListener(this);

        c_2.a(higherValueInput, this);
        c_2.a(lowerValueInput, this);

        // Both inputs report back presses to onBack, which tells them apart by view id.
        higherValueInput.setBackListener(this);
        lowerValueInput.setBackListener(this);
    }

    /**
     * Only forwards the switch state. The inputs' enabled state and alpha change only through
     * setActive.
     */
    @Override
    public void onRowCheckedChanged(View row, boolean checked) {
        if (listener != null) {
            listener.onSwitchChanged3(checked);
        }
    }

    /**
     * Focus gained on either input clears any error shown. Views other than the two inputs are
     * ignored.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.balance_lower_value_input:
                if (hasFocus) {
                    clearError();
                }
                if (listener != null) {
                    // True only when the switch is on, this input has just lost focus and the
                    // other input does not hold focus, so focus has left both fields.
                    boolean isAutoClose = isActive()
                            && !hasFocus
                            && !higherValueInput.hasFocus();

                    // Both current values are always sent, whichever field changed, so the
                    // listener gets the pair together.
                    listener.onInputFocusChanged(BalanceInputFieldType.LOW_VALUE_INPUT, getHigherValueInput(),
                            getLowerValueInput(), hasFocus, isAutoClose);
                }
                break;
            case R.id.balance_higher_value_input:
                if (hasFocus) {
                    clearError();
                }
                if (listener != null) {
                    boolean isAutoClose = isActive()
                            && !hasFocus
                            && !lowerValueInput.hasFocus();

                    listener.onInputFocusChanged(BalanceInputFieldType.HIGH_VALUE_INPUT, getHigherValueInput(),
                            getLowerValueInput(), hasFocus, isAutoClose);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any view id other than the lower input is reported as HIGH_VALUE_INPUT.
     */
    @Override
    public void onBack(View view) {
        final BalanceInputFieldType fieldType;
        switch (view.getId()) {
            case R.id.balance_lower_value_input:
                fieldType = BalanceInputFieldType.LOW_VALUE_INPUT;
                break;
            case R.id.balance_higher_value_input:
            default:
                fieldType = BalanceInputFieldType.HIGH_VALUE_INPUT;
                break;
        }
        // Back presses are reported through onInputClicked, with both current values.
        if (listener != null) {
            listener.onInputClicked(fieldType, getHigherValueInput(), getLowerValueInput());
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setHigherValueInputHint(String hint) {
        higherValueInput.setHint(hint);
    }

    public void setLowerValueInputHint(String hint) {
        lowerValueInput.setHint(hint);
    }

    public void setHigherValueInputFilters(InputFilter[] filters) {
        higherValueInput.setFilters(filters);
    }

    public void setLowerValueInputFilters(InputFilter[] filters) {
        lowerValueInput.setFilters(filters);
    }

    public void setHigherValueInputType(int type) {
        higherValueInput.setInputType(type);
    }

    public void setLowerValueInputType(int type) {
        lowerValueInput.setInputType(type);
    }

    public void setHigherValueInput(String input) {
        higherValueInput.setText(input);
    }

    public void setLowerValueInput(String input) {
        lowerValueInput.setText(input);
    }

    /**
     * Returns the raw text, an empty string when the field is empty. No parsing or trimming is
     * done here.
     */
    public String getHigherValueInput() {
        return higherValueInput.getText().toString();
    }

    public String getLowerValueInput() {
        return lowerValueInput.getText().toString();
    }

    /**
     * Reflects the switch state only, not whether an input has focus.
     */
    public boolean isActive() {
        return balanceSwitchRow.isChecked();
    }

    /**
     * Sets the active state of the switch row and both inputs. When active is true, it request focus to lower value input. Else, it clears focus for all of the fields.
     * When active is false, it clears the error view container.
     * @param active True if you want the view to be active or false.
     */
    public void setActive(boolean active) {
        balanceSwitchRow.setChecked(active);

        lowerValueInput.setEnabled(active);
        higherValueInput.setEnabled(active);

        setActiveUI(active);

        if (!active) {
            higherValueInput.clearFocus();
            lowerValueInput.clearFocus();

            clearError();
        } else {
            // Focus always goes to the lower input, even if the higher one was edited last.
            lowerValueInput.requestFocus();
            ContextUtils.showKeyboard(lowerValueInput);
        }
    }

    /**
     * Controls the alpha for the different elements of the component
     * @param active True or false to be set
     */
    private void setActiveUI(final boolean active) {

        // When inactive, the inputs fade to 0.2 and their layouts to 0.5. Active restores both to
        // 1.
        higherValueInput.setAlpha(active ? 1f : 0.2f);
        lowerValueInput.setAlpha(active ? 1f : 0.2f);

        higherValueLayout.setAlpha(active ? 1f : 0.5f);
        lowerValueLayout.setAlpha(active ? 1f : 0.5f);
    }


    /**
     * Shows the error view for the balance setting. It takes an error parameter which indicates to it where to show this error {@link BalanceErrorType}
     * @param errorType An error enum type {@link BalanceErrorType}
     * @param show True to show or false to hide the error.
     */
    public void showError(BalanceErrorType errorType, boolean show) {

        // Hide the error
        if (!show) {
            // Hiding ignores errorType, so every error marker is removed, not only the one named.
            clearError();
            return;

        }

        // Show the error
        switch (errorType) {
            // Showing one error does not clear another. Markers build up until clearError runs, on
            // hide, on focus gained by an input, or on deactivation.
            case HIGH_VALUE_ERROR:
                showHigherError();
                break;
            case LOW_VALUE_ERROR:
                showLowerError();
                break;
            case GENERAL_ERROR:
                showGeneralError();
                break;
            default:
                break;
        }
    }

    private void showGeneralError() {
        // The 1 dp stroke in pixels, for example 3 px at 3x density. The container is padded by
        // this amount, so its children sit inside the error background.
        final int strokeWidth = ContextExtensionsKt.dPtoPx(getContext(), 1);
        valuesContainer.setBackgroundResource(R.drawable.core_input_field_background_error);
        valuesContainer.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        errorView.setText(getContext().getString(R.string.paymentAlerts_label_errorBothFieldsEmpty));
        errorView.setVisibility(VISIBLE);

    }

    private void showHigherError() {
        higherValueLayout.setBackgroundResource(R.drawable.core_input_field_background_error);

        errorView.setText(getContext().getString(R.string.paymentAlerts_label_errorInvalidHigherThan));
        errorView.setVisibility(VISIBLE);
    }

    private void showLowerError() {
        lowerValueLayout.setBackgroundResource(R.drawable.core_input_field_background_error);

        errorView.setText(getContext().getString(R.string.paymentAlerts_label_errorInvalidLowerThan));
        errorView.setVisibility(VISIBLE);
    }

    /**
     * Undoes everything the show*Error methods set, including the container padding and background
     * from the general error.
     */
    private void clearError() {
        higherValueLayout.setBackgroundResource(R.drawable.core_item_non_clickable_no_top_background);
        lowerValueLayout.setBackgroundResource(R.drawable.core_item_non_clickable_no_top_background);
        valuesContainer.setPadding(0, 0, 0, 0);
        valuesContainer.setBackgroundResource(R.color.transparent);
        errorView.setVisibility(GONE);
    }

    /**
     * Only the two input texts are stored here. The switch state is not part of BalanceSavedState.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final BalanceSavedState savedState = new BalanceSavedState(superState);
        savedState.higherValue = getHigherValueInput();
        savedState.lowerValue = getLowerValueInput();
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the BalanceSavedState returned by onSaveInstanceState. Any other
        // Parcelable fails this cast.
        final BalanceSavedState savedState = (BalanceSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Reapplies enabled state, alpha and focus from the switch as it is checked right now.
        // When the switch is on, this also focuses the lower input and shows the keyboard.
        setActive(balanceSwitchRow.isChecked());

        // The saved texts are set after setActive, so they replace whatever the inputs held.
        higherValueInput.setText(savedState.higherValue);
        lowerValueInput.setText(savedState.lowerValue);
    }

    /**
     * Carries both input texts across a save and restore cycle.
     */
    public static class BalanceSavedState extends BaseSavedState {
        private String higherValue;
        private String lowerValue;

        BalanceSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // The write order must match the read order in BalanceSavedState(Parcel): higher value
            // first, then lower.
            dest.writeString(higherValue);
            dest.writeString(lowerValue);
        }

        private BalanceSavedState(Parcel in) {
            super(in);

            higherValue = in.readString();
            lowerValue = in.readString();
        }

        public static final Creator<BalanceSavedState> CREATOR = new Creator<BalanceSavedState>() {

            @Override
            public BalanceSavedState createFromParcel(Parcel source) {
                return new BalanceSavedState(source);
            }

            @Override
            public BalanceSavedState[] newArray(int size) {
                return new BalanceSavedState[size];
            }
        };
    }

    private int getLayoutResId() {
        return R.layout.payment_alerts_settings_balance_row;
    }
}
