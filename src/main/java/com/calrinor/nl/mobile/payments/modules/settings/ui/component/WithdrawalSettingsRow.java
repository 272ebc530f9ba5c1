/*
 * Lets the user switch a withdrawal alert on or off and enter one amount for it, in a vertical
 * layout inflated from its own row layout. The switch row, focus changes and back events on the
 * input are forwarded to one Listener, passing the input's text where relevant. setActive ties
 * together the switch, enabled state, dimming, focus and the error display. The typed amount is
 * saved with instance state, and restoring re-applies the active state from the switch before
 * writing the text back.
 */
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

public class WithdrawalSettingsRow extends LinearLayout implements View.OnFocusChangeListener, EndSelectionEditText.BackListener, SwitchRow.SwitchRowListener {

    /**
     * Every method is invoked only when a listener has been set; each call site checks for null
     * first.
     */
    public interface Listener {
        void onSwitchChanged(boolean active);

        void onValueFocusChanged(String value, boolean isFocused);

        /**
         * Called only from onBack here, with the current text, so it reports a back event on the
         * input rather than a click.
         */
        void onValueClicked(String value);
    }

    @ViewId(R.id.withdrawal_switch_row)
    protected SwitchRow switchRow;
    @ViewId(R.id.withdrawal_value_input)
    protected EndSelectionEditText valueInput;
    @ViewId(R.id.withdrawal_value_layout)
    private ViewGroup valueLayout;
    @ViewId(R.id.withdrawal_setting_error_view)
    private TextView errorView;

    protected Listener listener;

    public WithdrawalSettingsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getLayoutResId(), this);
        ViewInjector.injectInto(this, this, WithdrawalSettingsRow.class.getSuperclass());

        setLayoutTransition(new LayoutTransition());
        setOrientation(VERTICAL);

        switchRow.setListener(this);

        c_2.a(valueInput, this);
        valueInput.setBackListener(this);

        switchRow.setTitle(getResources().getString(R.string.paymentAlerts_title_withdrawal));
        switchRow.setSubTitle(getResources().getString(R.string.paymentAlerts_subtitle_withdrawal));

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Events from views other than the value input are ignored. Gaining focus hides a shown
        // error so the user can correct it; losing focus keeps it.
        if (v.getId() == R.id.withdrawal_value_input) {

            if (hasFocus) {
                clearError();
            }
            if (listener != null) {
                listener.onValueFocusChanged(getValueInput(), hasFocus);
            }
        }
    }

    @Override
    public void onRowCheckedChanged(View row, boolean checked) {
        if (listener != null) {
            listener.onSwitchChanged(checked);
        }
    }

    @Override
    public void onBack(View view) {
        if (listener != null) {
            listener.onValueClicked(getValueInput());
        }
    }

    public void setValueInputHint(String hint) {
        valueInput.setHint(hint);
    }

    public void setValueInputFilters(InputFilter[] filters) {
        valueInput.setFilters(filters);
    }

    public void setValueInputType(int type) {
        valueInput.setInputType(type);
    }

    public void setValueInput(String input) {
        valueInput.setText(input);
    }

    public String getValueInput() {
        return valueInput.getText().toString();
    }

    public boolean isActive() {
        return switchRow.isChecked();
    }

    /**
     * Checks the switch and enables and dims the input to match. Off clears focus and any error;
     * on focuses the input and shows the keyboard.
     */
    public void setActive(boolean active) {
        switchRow.setChecked(active);

        valueInput.setEnabled(active);

        setActiveUI(active);

        if (!active) {
            valueInput.clearFocus();
            clearError();
        } else {
            valueInput.requestFocus();
            ContextUtils.showKeyboard(valueInput);
        }
    }

    /**
     * Inactive: input at 0.2 alpha, its layout at 0.5. Active: both at 1.
     */
    private void setActiveUI(final boolean active) {
        valueInput.setAlpha(active ? 1f : 0.2f);
        valueLayout.setAlpha(active ? 1f : 0.5f);
    }

    /**
     * true shows the empty-field error on the value layout; false behaves exactly like clearError.
     */
    public void showError(boolean show) {
        if (show) {
            showEmptyError();
        } else {
            clearError();
        }
    }

    private void showEmptyError() {
        valueLayout.setBackgroundResource(R.drawable.core_input_field_background_error);
        errorView.setText(getContext().getString(R.string.paymentAlerts_label_errorFieldEmpty));
        errorView.setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden message takes no room in the layout.
     */
    private void clearError() {
        valueLayout.setBackgroundResource(R.drawable.core_item_non_clickable_no_top_background);
        errorView.setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        savedState.value = getValueInput();
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Requires the SavedState created in onSaveInstanceState; a different Parcelable type
        // throws ClassCastException.
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Active state is re-applied before the saved text is set, so focusing and the keyboard
        // happen first.
        setActive(switchRow.isChecked());

        valueInput.setText(savedState.value);
    }

    /**
     * Stores only the input text on top of the superclass state, not the switch position.
     */
    public static class SavedState extends BaseSavedState {
        private String value;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // The write order must match the reads in the Parcel constructor.
            dest.writeString(value);
        }

        private SavedState(Parcel in) {
            super(in);

            value = in.readString();
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    private int getLayoutResId() {
        return R.layout.payment_alert_settings_withdrawal_row;
    }
}
