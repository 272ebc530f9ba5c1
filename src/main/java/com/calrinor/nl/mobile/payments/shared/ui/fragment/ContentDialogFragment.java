/*
 * Shows the dialog_content layout in a Dialog with ContentDialogTheme. When restored with saved
 * state, it dismisses itself in onCreate, so it never comes back after recreation.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.calrinor.nl.mobile.payments.R;

public class ContentDialogFragment extends TaggedDialogFragment
{
    public static DialogFragment newInstance()
    {
        return new ContentDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
            // restored after a recreation
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = new Dialog(getActivity(), R.style.ContentDialogTheme);
        dialog.setContentView(R.layout.dialog_content);

        return dialog;
    }

}
