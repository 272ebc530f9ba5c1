/*
 * Builds a button dialog whose body is an inflated layout holding an image, a title and a message,
 * instead of the plain AlertDialog title and message. The buttons and cancelability are set up the
 * same way as in ButtonDialogFragment, so clicks and cancels still reach the target fragment
 * through the inherited listeners.
 */
package com.calrinor.nl.mobile.payments.shared.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;

/**
 * Dialog that shows an image, a title and a message in a custom layout.
 */
public class ImageDialogFragment extends ButtonDialogFragment
{

    public static ImageDialogFragment newInstance()
    {
        return new ImageDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // dialogData must already be set or restored at this point. buttonMapper is kept in a
        // field so the inherited onClick can turn the pressed index back into a DialogButton.
        buttonMapper = DialogButtonGroup.of(dialogData.buttonType);
        buttonMapper.applyTo(builder, this);
        setCancelable(dialogData.cancelable);

        // The layout is inflated without a parent, and setView attaches it to the dialog.
        final View dialogLayout = requireActivity().getLayoutInflater().inflate(R.layout.dialog_image, null);
        builder.setView(dialogLayout);

        final ImageView issueImage = dialogLayout.findViewById(R.id.dialog_image_icon);
        if (issueImage != null)
        {
            issueImage.setImageResource(dialogData.iconResId);
        }

        final TextView titleTextView = dialogLayout.findViewById(R.id.dialog_image_title);
        // A title string in DialogData overrides titleResId. A non-zero id must name an existing
        // string resource.
        if (dialogData.titleResId != 0)
        {
            titleTextView.setText(dialogData.titleResId);
        }
        if (dialogData.title != null)
        {
            titleTextView.setText(dialogData.title);
        }

        final TextView messageTextView = dialogLayout.findViewById(R.id.dialog_image_message);
        if (dialogData.messageResId != 0)
        {
            messageTextView.setText(dialogData.messageResId);
        }

        // As with the title, a non-null message string replaces the text taken from messageResId
        // when both are set.
        if (dialogData.message != null)
        {
            messageTextView.setText(dialogData.message);
        }

        return builder.create();

    }

}
