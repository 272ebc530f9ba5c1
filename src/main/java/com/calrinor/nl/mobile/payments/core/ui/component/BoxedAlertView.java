/*
 * Shows an alert box made of an optional icon, a divider and a text, filled from XML attributes
 * and changeable through setters. The constructor inflates the layout into itself and lets
 * ViewInjector fill the @ViewId fields. It then reads the text, icon and background from the
 * BoxedAlertView styleable and pushes them to the child views through the update methods. Each
 * setter stores its value and calls the matching update method. Only the background resource id is
 * kept across state saving, through the nested BoxedAlertViewSavedState.
 */
package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import util.inject.ViewId;
import com.eldevex.icelibs.ui.activity.ViewInjector;

public class BoxedAlertView extends LinearLayout {

    @ViewId(id = R.id.component_boxed_alert_divider)
    private View dividerView;

    @ViewId(id = R.id.component_boxed_alert_icon)
    private ImageView iconView;

    @ViewId(id = R.id.component_boxed_alert_text)
    private TextView textView;

    //Custom exposed properties
    private int backgroundResId;
    private Drawable icon;
    private String text;

    public BoxedAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Inflate view layout into this
        LayoutInflater.from(context).inflate(R.layout.component_boxed_alert_view, this);

        //Assign object references
        ViewInjector.injectInto(this, this, BoxedAlertView.class.getSuperclass());

        //Force orientation on this instance
        setOrientation(HORIZONTAL);

        //Inflate XML config
        final TypedArray inflatedStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BoxedAlertView, 0, 0);
        // A missing background resolves to -1, so updateBackground leaves the background alone.
        this.text = inflatedStyledAttributes.getString(R.styleable.BoxedAlertView_text);
        this.icon = inflatedStyledAttributes.getDrawable(R.styleable.BoxedAlertView_icon);
        this.backgroundResId = inflatedStyledAttributes.getResourceId(R.styleable.BoxedAlertView_background, -1);
        // A TypedArray must not be read after recycle, so each attribute is copied into a field
        // first.
        inflatedStyledAttributes.recycle();

        //Update the views to reflect inflation values
        this.updateIcon();
        // The update calls must come after injection because they write into the injected child
        // views.
        this.updateText();
        this.updateBackground();
    }

    private void updateIcon() {
        // A null icon passed through setIcon also clears any drawable shown before, not only the
        // divider.
        if (null != this.icon) {
            //Update icon
            this.iconView.setImageDrawable(this.icon);
            this.dividerView.setVisibility(VISIBLE);
        } else {
            //Hide the dividing view as it has no purpose without an icon
            this.iconView.setImageDrawable(null);
            this.dividerView.setVisibility(GONE);
        }
    }

    private void updateText() {
        // A null text is skipped, so the TextView keeps whatever it showed before.
        if (null != this.text) {
            //Update text views
            this.textView.setText(this.text);
        }
    }

    private void updateBackground() {
        // With no background attribute the id is -1, which fails this check, so the background
        // stays.
        if (this.backgroundResId >= 0) {
            setBackgroundResource(this.backgroundResId);
        }
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getText() {
        return this.text;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state built by onSaveInstanceState below; a state of any other type
        // throws ClassCastException.
        final BoxedAlertViewSavedState savedState = (BoxedAlertViewSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The saved id is reapplied through setBackground. Text and icon are not in the saved
        // state, so they come only from the constructor's XML values or later setter calls.
        setBackground(savedState.backgroundResId);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        final BoxedAlertViewSavedState savedState = new BoxedAlertViewSavedState(parcelable);
        savedState.backgroundResId = this.backgroundResId;
        return savedState;
    }

    /**
     * Takes a resource id, an int overload next to View.setBackground(Drawable). A negative id
     * such as -1 is stored, but the current background stays in place.
     */
    public void setBackground(int backgroundResId) {
        this.backgroundResId = backgroundResId;
        this.updateBackground();
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        this.updateIcon();
    }

    public void setText(String text) {
        this.text = text;
        this.updateText();
    }

    /**
     * Adds the background id to the superclass state. writeToParcel and the Parcel constructor
     * must handle the fields in the same order: the super state first, then the int.
     */
    private static class BoxedAlertViewSavedState extends BaseSavedState {

        //The CREATOR field is required by the Parcelable protocol
        public static final Creator<BoxedAlertViewSavedState> CREATOR = new Creator<BoxedAlertViewSavedState>() {
            @Override
            public BoxedAlertViewSavedState createFromParcel(Parcel in) {
                return new BoxedAlertViewSavedState(in);
            }

            @Override
            public BoxedAlertViewSavedState[] newArray(int size) {
                return new BoxedAlertViewSavedState[size];
            }
        };
        int backgroundResId;

        BoxedAlertViewSavedState(Parcelable parcelable) {
            super(parcelable);
        }

        /**
         * The framework calls this through CREATOR when it rebuilds the state from a Parcel.
         */
        private BoxedAlertViewSavedState(Parcel parcel) {
            super(parcel);
            backgroundResId = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.backgroundResId);
        }
    }

}
