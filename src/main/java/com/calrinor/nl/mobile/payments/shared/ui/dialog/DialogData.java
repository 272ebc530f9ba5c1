/*
 * Holds the content of a button dialog: title and message as resource ids or strings, an icon, the
 * button set, whether it can be cancelled, and an extras bundle. It is written to a Parcel so
 * ButtonDialogFragment can save it in onSaveInstanceState and read it back in onCreate. Callers
 * fill the public fields directly after using the no-argument constructor.
 */
package com.calrinor.nl.mobile.payments.shared.ui.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

/**
 * Domain object that gives {@link ButtonDialogFragment} its content
 */
public class DialogData implements Parcelable
{

    /**
     * Key under which ButtonDialogFragment stores and restores this object in its saved-state
     * bundle.
     */
    public static final String BUNDLE_KEY = "com.calrinor.nl.mobile.payments.shared.ui.dialog.d";

    public int titleResId;

    public String title;

    public int messageResId;

    public String message;

    public DialogButtonType buttonType;

    /**
     * The dialog cannot be cancelled unless a caller sets this.
     */
    public boolean cancelable = false;

    public int iconResId;

    public Bundle extras;

    public static final Creator<DialogData> CREATOR = new Creator<DialogData>()
    {

        @Override
        public DialogData createFromParcel(final Parcel in)
        {
            return new DialogData(in);
        }

        @Override
        public DialogData[] newArray(final int size)
        {
            return new DialogData[size];
        }

    };

    public DialogData()
    {
        //Nothing to do
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // The write order must match the private Parcel constructor exactly, because a Parcel is
        // read back by position and not by name.
        dest.writeInt(titleResId);
        dest.writeString(title);
        dest.writeInt(messageResId);
        dest.writeString(message);
        ParcelUtils.writeEnum(dest, buttonType);
        ParcelUtils.writeBoolean(dest, cancelable);
        dest.writeInt(iconResId);
        dest.writeBundle(extras);
    }

    private DialogData(final Parcel in)
    {
        titleResId = in.readInt();
        title = in.readString();
        messageResId = in.readInt();
        message = in.readString();
        buttonType = ParcelUtils.readEnum(in, DialogButtonType.class);
        cancelable = ParcelUtils.readBoolean(in);
        iconResId = in.readInt();
        extras = in.readBundle(DialogData.class.getClassLoader());
    }

}
