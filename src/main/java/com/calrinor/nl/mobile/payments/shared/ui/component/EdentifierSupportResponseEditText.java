package com.calrinor.nl.mobile.payments.shared.ui.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.l;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;

import com.calrinor.nl.mobile.payments.R;

public class EdentifierSupportResponseEditText extends l {

    private DeviceType deviceType;
    /**
     * Length caps on typed input: 6 characters for EDENTIFIER1 and 8 for EDENTIFIER2.
     */
    private static final InputFilter[] sixCharFilter = new InputFilter[]{new InputFilter.LengthFilter(6)};
    private static final InputFilter[] eightCharFilter = new InputFilter[]{new InputFilter.LengthFilter(8)};

    public EdentifierSupportResponseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
        // Other device types keep whatever filters are already on the view.
        switch (deviceType) {
            case EDENTIFIER1:
                setFilters(sixCharFilter);
                break;
            case EDENTIFIER2:
                setFilters(eightCharFilter);
                break;
        }
    }

    /**
     * Shows an error dialog and returns false for empty input, or for EDENTIFIER1 input that is
     * not exactly 6 characters. Other device types accept any non-empty input. deviceType must be
     * set before non-empty input is checked, or the switch throws NullPointerException.
     */
    public <T extends Fragment & ButtonDialogFragment.DialogCallback> boolean validateInput(Fragment activity, T dialogCallback) {
        boolean valid = true;
        String input = getText().toString();
        boolean isEmpty = TextUtils.isEmpty(input);

        if (isEmpty) {
            showEmptyDialog(activity, dialogCallback);
            valid = false;
        } else {
            switch (deviceType) {
                case EDENTIFIER1:
                    if (input.length() != 6) {
                        showLengthDialog(activity, dialogCallback);
                        valid = false;
                    }
                    break;
                default:
                    break;
            }
        }

        return valid;
    }

    private <T extends Fragment & ButtonDialogFragment.DialogCallback> void showEmptyDialog(Fragment activity, T dialogCallback) {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.OK)
                .setMessage(getContext().getString(R.string.edentifier_response_empty))
                .setCancelable(true)
                .setTitle(getContext().getString(R.string.edentifier_response_error_title))
                .show(activity, 137, dialogCallback);
    }


    private <T extends Fragment & ButtonDialogFragment.DialogCallback> void showLengthDialog(Fragment activity, T dialogCallback) {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.OK)
                .setMessage(getContext().getString(R.string.edentifier_response_invalid_length))
                .setCancelable(true)
                .setTitle(getContext().getString(R.string.edentifier_response_error_title))
                .show(activity, 137, dialogCallback);
    }

}
