/*
 * Describes a confirmation dialog: title, message, icon, text gravity, two buttons, and analytics
 * hooks for the positive click, the negative click and the shown state. Instances are made through
 * Builder, expose only getters, and travel as a Parcelable inside the fragment arguments to
 * ConfirmationDialogFragment. Builder defaults to CONTINUE and CANCEL buttons and gravity -1. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.calrinor.nl.mobile.payments.shared.ui.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;

import util.parcel.ParcelUtils;

public final class DialogConfiguration implements Parcelable
{
    /**
     * The creator is declared raw, so createFromParcel and newArray forward to typed helpers that
     * build the objects and arrays.
     */
    public static final Parcelable.Creator<DialogConfiguration> CREATOR = new Parcelable.Creator()
    {

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i)
        {
            return createArray(i);
        }

        public DialogConfiguration[] createArray(int i)
        {
            return new DialogConfiguration[i];
        }

        public DialogConfiguration readFromParcel(Parcel parcel)
        {
            return new DialogConfiguration(parcel);
        }
    };
    private int messageResId;
    private CharSequence message;
    private DialogButton positiveButton;
    private DialogButton negativeButton;
    private int titleResId;
    private String title;
    private int iconResId;
    private Bundle extras;
    /**
     * -1 means no gravity override, and the fragment then leaves the layout's gravity alone.
     */
    private int gravity;

    private AnalyticsActionCase positiveAnalyticsAction;
    private AnalyticsActionCase negativeAnalyticsAction;
    private AnalyticsStateCase stateAnalyticsAction;

    private AnalyticsEvent positiveEvent;
    private AnalyticsEvent negativeEvent;
    private AnalyticsEvent stateEvent;

    /**
     * Values are copied from the builder field by field, so changing the builder after build
     * leaves this instance unchanged.
     */
    private DialogConfiguration(Builder builder)
    {
        this.titleResId = builder.titleResId;
        this.title = builder.title;
        this.messageResId = builder.messageResId;
        this.message = builder.message;
        this.gravity = builder.gravity;
        this.iconResId = builder.iconResId;
        this.extras = builder.extras;
        this.positiveButton = builder.positiveButton;
        this.negativeButton = builder.negativeButton;
        this.positiveAnalyticsAction = builder.positiveAnalyticsAction;
        this.negativeAnalyticsAction = builder.negativeAnalyticsAction;
        this.stateAnalyticsAction = builder.stateAnalyticsAction;
        this.positiveEvent = builder.positiveEvent;
        this.negativeEvent = builder.negativeEvent;
        this.stateEvent = builder.stateEvent;
    }

    public int getTitleResId()
    {
        return this.titleResId;
    }

    public String getTitle()
    {
        return this.title;
    }

    public int getMessageResId()
    {
        return this.messageResId;
    }

    public CharSequence getMessage()
    {
        return this.message;
    }

    public int getIconResId()
    {
        return this.iconResId;
    }

    public DialogButton getPositiveButton()
    {
        return this.positiveButton;
    }

    public DialogButton getNegativeButton()
    {
        return this.negativeButton;
    }

    public AnalyticsActionCase getPositiveAction()
    {
        return this.positiveAnalyticsAction;
    }

    public AnalyticsActionCase getNegativeAction()
    {
        return this.negativeAnalyticsAction;
    }

    public AnalyticsStateCase getStateAction()
    {
        return this.stateAnalyticsAction;
    }

    public AnalyticsEvent getPositiveEvent()
    {
        return this.positiveEvent;
    }

    public AnalyticsEvent getNegativeEvent()
    {
        return this.negativeEvent;
    }

    public AnalyticsEvent getStateEvent()
    {
        return this.stateEvent;
    }

    public int getGravity()
    {
        return this.gravity;
    }

    /**
     * The reads must mirror writeToParcel exactly; swapping two readInt calls, for example, would
     * silently exchange titleResId and messageResId.
     */
    private DialogConfiguration(Parcel parcel)
    {
        titleResId = parcel.readInt();
        title = parcel.readString();
        messageResId = parcel.readInt();
        // This pairs with TextUtils.writeToParcel, which keeps the text's parcelable spans that a
        // plain string write would drop.
        message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        gravity = parcel.readInt();
        iconResId = parcel.readInt();
        // The class loader lets the bundle's custom values be unmarshalled.
        extras = parcel.readBundle(getClass().getClassLoader());
        // The enums are read with ParcelUtils to match the ParcelUtils.writeEnum calls in
        // writeToParcel.
        positiveButton = ParcelUtils.readEnum(parcel, DialogButton.class);
        negativeButton = ParcelUtils.readEnum(parcel, DialogButton.class);
        positiveAnalyticsAction = ParcelUtils.readEnum(parcel, AnalyticsActionCase.class);
        negativeAnalyticsAction = ParcelUtils.readEnum(parcel, AnalyticsActionCase.class);
        stateAnalyticsAction = ParcelUtils.readEnum(parcel, AnalyticsStateCase.class);
        // The thread's context class loader is used to locate the AnalyticsEvent class named in
        // the parcel; a null written event reads back as null.
        positiveEvent = parcel.readParcelable(Thread.currentThread().getContextClassLoader());
        negativeEvent = parcel.readParcelable(Thread.currentThread().getContextClassLoader());
        stateEvent = parcel.readParcelable(Thread.currentThread().getContextClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(titleResId);
        parcel.writeString(title);
        parcel.writeInt(messageResId);
        // The message is written through TextUtils so that styled text survives the trip.
        TextUtils.writeToParcel(message, parcel, 0);
        parcel.writeInt(gravity);
        parcel.writeInt(iconResId);
        parcel.writeBundle(extras);
        ParcelUtils.writeEnum(parcel, positiveButton);
        ParcelUtils.writeEnum(parcel, negativeButton);
        ParcelUtils.writeEnum(parcel, positiveAnalyticsAction);
        ParcelUtils.writeEnum(parcel, negativeAnalyticsAction);
        ParcelUtils.writeEnum(parcel, stateAnalyticsAction);
        parcel.writeParcelable(positiveEvent, flags);
        parcel.writeParcelable(negativeEvent, flags);
        parcel.writeParcelable(stateEvent, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static class Builder
    {
        private DialogButton positiveButton;
        private DialogButton negativeButton;

        private int messageResId;
        private CharSequence message;
        private int titleResId;
        private String title;
        private int iconResId;
        private Bundle extras;
        /**
         * Starts at -1 so that an unset gravity is distinguishable from any value a caller passes.
         */
        private int gravity = -1;

        private AnalyticsActionCase positiveAnalyticsAction;
        private AnalyticsActionCase negativeAnalyticsAction;
        private AnalyticsStateCase stateAnalyticsAction;

        private AnalyticsEvent positiveEvent;
        private AnalyticsEvent negativeEvent;
        private AnalyticsEvent stateEvent;

        public Builder()
        {
            // These defaults show both buttons; to hide one, set it to null explicitly.
            this.positiveButton = DialogButton.CONTINUE;
            this.negativeButton = DialogButton.CANCEL;
        }

        public DialogConfiguration build()
        {
            return new DialogConfiguration(this);
        }

        public Builder setTitleResId(int titleResId)
        {
            this.titleResId = titleResId;
            // The title string is cleared, so the fragment shows the resource id.
            this.title = null;
            return this;
        }

        public Builder setMessage(CharSequence message)
        {
            // The resource id is cleared, so the fragment falls back to this text.
            this.messageResId = 0;
            this.message = message;
            return this;
        }

        public Builder setGravity(int gravity)
        {
            this.gravity = gravity;
            return this;
        }

        public Builder setPositiveButton(DialogButton button)
        {
            // null hides the positive button in the fragment.
            this.positiveButton = button;
            return this;
        }

        public Builder setNegativeButton(DialogButton button)
        {
            this.negativeButton = button;
            return this;
        }

        public Builder setPositiveAnalytics(AnalyticsActionCase action, AnalyticsEvent event)
        {
            // The action and the event are set together; either may be null and is then skipped
            // when the click is logged.
            this.positiveAnalyticsAction = action;
            this.positiveEvent = event;
            return this;
        }

        public Builder setNegativeAnalytics(AnalyticsActionCase action, AnalyticsEvent event)
        {
            this.negativeAnalyticsAction = action;
            this.negativeEvent = event;
            return this;
        }

        public Builder setStateAnalytics(AnalyticsStateCase action, AnalyticsEvent event)
        {
            // The action and the event are logged each time the fragment resumes, not only once.
            this.stateAnalyticsAction = action;
            this.stateEvent = event;
            return this;
        }
    }
}
