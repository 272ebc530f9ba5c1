/*
 * Wraps the three-slot button array of a DialogButtonType, in positive, neutral and negative
 * order, and applies it to an AlertDialog.Builder. Only non-null slots are added, all with one
 * shared listener. getButton maps the which value that listener receives back to the DialogButton
 * that was clicked.
 */
package com.calrinor.nl.mobile.payments.shared.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogButtonGroup
{
    /**
     * The type's own array is kept as is, and any of its slots may be null.
     */
    private final DialogButton[] buttons;

    private DialogButtonGroup(DialogButton[] buttons)
    {
        this.buttons = buttons;
    }

    public static DialogButtonGroup of(DialogButtonType type)
    {
        return new DialogButtonGroup(type.buttons);
    }

    public boolean hasPositiveButton()
    {
        return this.buttons[0] != null;
    }

    public boolean hasNeutralButton()
    {
        return this.buttons[1] != null;
    }

    public boolean hasNegativeButton()
    {
        return this.buttons[2] != null;
    }

    /**
     * Each caption getter assumes its slot is non-null, so the matching has-method must be checked
     * first.
     */
    public int getPositiveCaptionId()
    {
        return this.buttons[0].captionId;
    }

    public int getNeutralCaptionId()
    {
        return this.buttons[1].captionId;
    }

    public int getNegativeCaptionId()
    {
        return this.buttons[2].captionId;
    }

    public DialogButton getButton(int which)
    {
        // A which value other than the three button constants maps to -1, and the array access
        // then throws ArrayIndexOutOfBoundsException.
        int position = indexOfWhich(which);
        return this.buttons[position];
    }

    public void applyTo(AlertDialog.Builder dialogBuilder, DialogInterface.OnClickListener listener)
    {
        if (hasPositiveButton())
        {
            // The same listener goes to every button, so it must pass the which value to getButton
            // to know which one was pressed.
            dialogBuilder.setPositiveButton(getPositiveCaptionId(), listener);
        }
        if (hasNeutralButton())
        {
            dialogBuilder.setNeutralButton(getNeutralCaptionId(), listener);
        }
        if (hasNegativeButton())
        {
            dialogBuilder.setNegativeButton(getNegativeCaptionId(), listener);
        }
    }

    private int indexOfWhich(int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                return 0;
            case DialogInterface.BUTTON_NEUTRAL:
                return 1;
            case DialogInterface.BUTTON_NEGATIVE:
                return 2;
            default:
                return -1;
        }
    }
}
