/*
 * Edit text for an eDentifier response code, whose length limit and validation depend on the
 * device type passed to setDeviceType. setDeviceType swaps in a 6- or 8-character length filter.
 * validate checks the entered text and, on failure, opens a cancelable warning dialog with an OK
 * button that reports back to the caller's listener.
 */
package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.model.security.edentifier.EdentifierType;
import com.calrinor.nl.mobile.payments.core.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.core.ui.dialog.DialogBuilder;
import com.calrinor.nl.mobile.payments.core.ui.dialog.DialogCallbacks;

public class EdentifierResponseEditText extends EditText {

    /**
     * The filter arrays are static and shared by all instances. setFilters replaces any filters
     * the view had before, including an XML maxLength.
     */
    private static final InputFilter[] length6Filters = {new InputFilter.LengthFilter(6)};
    private static final InputFilter[] length8Filters = {new InputFilter.LengthFilter(8)};

    private EdentifierType deviceType;

    public EdentifierResponseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showNoResponseError(DialogCallbacks.DialogResultListener dialogResultListener) {
        final DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder
                .setButtons(DialogButton.OK)
                .setMessage(getContext().getString(R.string.core_dialog_textErrorNoResponse))
                .setCancelable(true)
                .setTitle(getContext().getString(R.string.core_dialog_titleWarning))
                .show(137, dialogResultListener);
    }

    private void showNotEnoughDigitsError(DialogCallbacks.DialogResultListener dialogResultListener) {
        final DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder
                .setButtons(DialogButton.OK)
                .setMessage(getContext().getString(R.string.core_dialog_textErrorNotEnoughDigitsResponse))
                .setCancelable(true)
                .setTitle(getContext().getString(R.string.core_dialog_titleWarning))
                .show(137, dialogResultListener);
    }

    /**
     * Returns true only when the text passes, and the listener is used only by the dialog shown on
     * failure. setDeviceType must be called first, because a switch on a null deviceType throws
     * NullPointerException.
     */
    public boolean validate(DialogCallbacks.DialogResultListener dialogResultListener) {
        final String text = getText().toString();

        if (TextUtils.isEmpty(text)) {
            showNoResponseError(dialogResultListener);
            return false;
        }

        switch (deviceType) {
            case EDENTIFIER1: {
                // The 6-character filter means only shorter input reaches this check. For example,
                // "1234" has length 4, so the not-enough-digits dialog appears and the method
                // returns false.
                if (text.length() != 6) {
                    showNotEnoughDigitsError(dialogResultListener);
                    return false;
                }
            }
            break;
            // Any non-empty text passes here, up to the 8 characters the filter allows.
            case EDENTIFIER2: {
                //Everything is valid for the eDentifier2 (digits, chars, length..)
            }
            break;
        }

        return true;
    }

    public void setDeviceType(EdentifierType deviceType) {
        this.deviceType = deviceType;
        switch (deviceType) {
            case EDENTIFIER1: {
                setFilters(length6Filters);
            }
            break;
            case EDENTIFIER2: {
                setFilters(length8Filters);
            }
            break;
        }
    }
}
