/*
 * Boxed alert made of an optional icon, a text and a background, each settable from XML attributes
 * or through setters. The constructor inflates the layout into this view, reads the attributes,
 * and applies them through the same update methods the setters use. Only the background resource
 * id is carried through save and restore; text and icon come from the XML attributes again when
 * the view is rebuilt.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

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

public class BoxedAlertView extends LinearLayout {

    private final ImageView iconView;
    private final View iconContainer;
    private final TextView textView;
    private String text;
    private Drawable icon;
    private int backgroundResId;

    public BoxedAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.view_boxed_alert, this);

        iconView = (ImageView) findViewById(R.id.boxed_alert_icon);
        iconContainer = findViewById(R.id.boxed_alert_icon_container);
        textView = (TextView) findViewById(R.id.boxed_alert_text);

        // Read with no default style. The TypedArray is recycled right after, so each value is
        // copied into a field first.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BoxedAlertView, 0, 0);

        text = a.getString(R.styleable.BoxedAlertView_text);
        icon = a.getDrawable(R.styleable.BoxedAlertView_icon);
        // Defaults to -1 when the attribute is absent, which fails the >= 0 check below.
        backgroundResId = a.getResourceId(R.styleable.BoxedAlertView_background, -1);

        a.recycle();

        updateIcon();
        updateText();
        updateBackground();

    }

    /**
     * A null icon hides the whole icon container, not just the image, so no space is left for it.
     */
    private void updateIcon() {
        if (icon != null) {
            iconView.setImageDrawable(icon);
            iconContainer.setVisibility(VISIBLE);
        } else {
            iconContainer.setVisibility(GONE);
        }
    }
    /**
     * A null text leaves whatever the TextView already shows, so setText(null) clears the value
     * returned by getText but not the display.
     */
    private void updateText() {
        if (text != null) {
            textView.setText(text);
        }
    }

    private void updateBackground() {
        // -1 (no background attribute) fails this check, so the existing background stays.
        if (backgroundResId >= 0) {
            setBackgroundResource(backgroundResId);
        }
    }

    /**
     * Overloads View.setBackground(Drawable) with a resource id; a negative id is stored but not
     * applied.
     */
    public void setBackground(int backgroundResId) {
        this.backgroundResId = backgroundResId;
        updateBackground();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        updateText();
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        updateIcon();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        BoxedAlertSavedState state = new BoxedAlertSavedState(superState);
        state.backgroundResId = this.backgroundResId;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        BoxedAlertSavedState savedState = (BoxedAlertSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Goes through setBackground so the restored id is applied, not only stored.
        setBackground(savedState.backgroundResId);
    }

    private static class BoxedAlertSavedState extends BaseSavedState {

        private int backgroundResId;

        BoxedAlertSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The int is written after the superclass state and read back in that order by the
            // Parcel constructor; the two must stay in step.
            out.writeInt(backgroundResId);
        }

        /**
         * Android's Parcelable mechanism uses this creator to rebuild the saved state from a
         * Parcel.
         */
        public static final Parcelable.Creator<BoxedAlertSavedState> CREATOR = new Parcelable.Creator<BoxedAlertSavedState>() {

            public BoxedAlertSavedState createFromParcel(Parcel parcel) {
                return new BoxedAlertSavedState(parcel);
            }

            public BoxedAlertSavedState[] newArray(int size) {
                return new BoxedAlertSavedState[size];
            }
        };

        private BoxedAlertSavedState(Parcel in) {
            super(in);
            backgroundResId = in.readInt();
        }
    }

}
