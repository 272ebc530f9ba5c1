/*
 * Renders a dashboard tab made of a label with an icon above its text and a badge showing a count,
 * inflated from dashboard_tab_view. The constructor reads the title, the icon and two optional ids
 * from XML and applies them to the child views. setBadgeCount keeps the count in a field and
 * updates the badge's text and visibility. The count is saved and restored through
 * DashboardTabViewSavedState, so it survives recreation.
 */
package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;

public class DashboardTabView extends FrameLayout {
    private final TextView badgeView;

    /**
     * Starts at 0, but the constructor never calls setBadgeCount, so the badge keeps its
     * layout-defined look until the first call.
     */
    private int badgeCount;

    public DashboardTabView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.dashboard_tab_view, this);

        final TextView labelView = (TextView) findViewById(R.id.dashboard_tab_item_text);
        badgeView = (TextView) findViewById(R.id.dashboard_tab_item_badge);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashboardTabView, 0, 0);
        final CharSequence label = a.getText(R.styleable.DashboardTabView_title);
        final Drawable icon = a.getDrawable(R.styleable.DashboardTabView_icon);
        // When the attribute is unset, the view has no id.
        final int textViewId = a.getResourceId(R.styleable.DashboardTabView_titleId, NO_ID);
        final int badgeViewId = a.getResourceId(R.styleable.DashboardTabView_badgeContainerId, NO_ID);
        a.recycle();

        labelView.setText(label);
        // The icon goes in the top slot of the label's compound drawables, drawn at its intrinsic
        // size above the text. A null icon leaves the label with no icon.
        labelView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);

        // The children take ids chosen in XML, or NO_ID when the attribute is unset. Either way
        // findViewById with the layout ids no longer finds them afterwards, which is why badgeView
        // is kept in a field.
        labelView.setId(textViewId);
        badgeView.setId(badgeViewId);
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        final DashboardTabViewSavedState savedState = (DashboardTabViewSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restoring goes through setBadgeCount, so the badge view's text and visibility follow the
        // restored count and not just the field.
        setBadgeCount(savedState.badgeCount);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        final DashboardTabViewSavedState savedState = new DashboardTabViewSavedState(parcelable);
        savedState.badgeCount = badgeCount;
        return savedState;
    }

    public void setBadgeCount(final int badgeCount) {
        this.badgeCount = badgeCount;
        // Zero hides the badge with INVISIBLE, which keeps its space. Any other value, including a
        // negative one, is shown as decimal text; for example, 12 shows "12".
        if (badgeCount == 0) {
            badgeView.setVisibility(INVISIBLE);
        } else {
            badgeView.setText(String.valueOf(this.badgeCount));
            badgeView.setVisibility(VISIBLE);
        }
    }

    public static class DashboardTabViewSavedState extends BaseSavedState {
        //The CREATOR field is required by the Parcelable protocol
        public static final Creator<DashboardTabViewSavedState> CREATOR = new Creator<DashboardTabViewSavedState>() {
            @Override
            public DashboardTabViewSavedState createFromParcel(Parcel in) {
                return new DashboardTabViewSavedState(in);
            }

            @Override
            public DashboardTabViewSavedState[] newArray(int size) {
                return new DashboardTabViewSavedState[size];
            }
        };
        int badgeCount;

        DashboardTabViewSavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private DashboardTabViewSavedState(Parcel parcel) {
            super(parcel);
            badgeCount = parcel.readInt();
        }

        @Override
        public String toString() {
            // Produces text such as DashboardTabView.SavedState{1b6d3586 badgeCount=3}, where the
            // hex part is this object's identity hash.
            String str = "DashboardTabView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " badgeCount=" + badgeCount;
            return str + "}";
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            // Written after the super state, matching the read order in the Parcel constructor.
            parcel.writeInt(this.badgeCount);
        }
    }
}
