/*
 * Shows an error as an alert dialog built from parcelled error data, and turns button presses into
 * callbacks on a listener. The factory stores the error in the arguments so it survives
 * recreation. The listener is only held in a field, so after recreation it must be supplied again
 * through setErrorActionHandler. onCreate reads the error back and dismisses when it is absent, in
 * which case onCreateDialog returns a blank dialog. Positive and negative buttons map to the
 * error's primary and secondary actions, and each action selects one listener method.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrinor.nl.mobile.payments.shared.error.data.ErrorActionType;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;

import util.activityhooks.ErrorDialogListener;

public class ErrorDialogFragment extends TaggedDialogFragment implements DialogInterface.OnClickListener {

    private ErrorDialogListener clickListener;
    private ErrorData error;

    public static ErrorDialogFragment newInstance(ErrorData error, ErrorDialogListener listener) {
        ErrorDialogFragment f = new ErrorDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("ERROR_INFO_KEY", error);
        f.setArguments(bundle);

        f.setErrorActionHandler(listener);

        return f;
    }

    public void setErrorActionHandler(ErrorDialogListener listener) {
        clickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The class loader is set so the parcelled ErrorData can be unmarshalled from the
        // arguments bundle.
        args.setClassLoader(ErrorData.class.getClassLoader());
        error = args.getParcelable("ERROR_INFO_KEY");

        // A missing error leaves the dialog nothing to show, so it closes itself.
        if (error == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no error, a plain empty dialog is returned so none of the fields below are read
        // from null.
        if (error == null) {
            return new Dialog(getActivity());
        }

        // The message is parsed as HTML; a null message stays null, so the dialog gets no message
        // text.
        Spanned errorMessage = error.message == null ? null : Html.fromHtml(error.message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(error.title)
                .setMessage(errorMessage)
                .setPositiveButton(error.actionText, this);

        // The positive button is always added with the action text, but the negative button only
        // appears when secondary text exists.
        if (error.secondaryText != null) {
            builder.setNegativeButton(error.secondaryText, this);
        }

        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (error != null) {
            // Cancelability follows the error, so a non-dismissible error cannot be closed with
            // back or an outside touch.
            setCancelable(error.isDismissible());
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a listener, button clicks trigger no callback.
        if (clickListener != null) {
            // Any button other than positive or negative falls back to IGNORE
            ErrorActionType action = ErrorActionType.IGNORE;
            if (which == DialogInterface.BUTTON_POSITIVE) {
                action = error.primaryAction;
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                action = error.secondaryAction;
            }

            // Example: a positive click on an error whose primary action is RETRY ends in onRetry.
            // That callback receives no error code, unlike the other four.
            switch (action) {
                case REGISTER:
                    clickListener.onRegister(error.errorCode);
                    break;
                case LOGOUT:
                    clickListener.onLogout(error.errorCode);
                    break;
                case CUSTOM:
                    clickListener.onCustom(error.errorCode);
                    break;
                case RETRY:
                    clickListener.onRetry();
                    break;
                case IGNORE:
                    clickListener.onIgnore(error.errorCode);
                    break;
            }
        }
    }
}
