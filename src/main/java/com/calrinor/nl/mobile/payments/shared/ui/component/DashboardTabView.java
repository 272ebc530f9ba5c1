/*
 * Dashboard tab made of an icon, a title and a badge container. The constructor inflates the
 * layout, applies the title and icon attributes, and gives the title view and badge container the
 * ids from the titleId and badgeContainerId attributes. setBadgeState draws a count badge, draws a
 * dot, or removes the badge on the icon through BadgeKt, placing it relative to the icon's
 * intrinsic size. The chosen ChatBadge is carried through saved state, so a restore draws it
 * again.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.Unit;

import com.google.android.material.badge.BadgeDrawable;

import util.badge.BadgeKt;
import util.badge.ChatBadge;
import com.calrinor.nl.mobile.payments.R;

public class DashboardTabView extends FrameLayout {

    private AppCompatImageView iconView;
    private TextView titleView;
    private final FrameLayout badgeContainer;
    private ChatBadge badgeState;

    public DashboardTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_dashboard_tab, this);

        titleView = (TextView) findViewById(R.id.dashboard_tab_title);
        badgeContainer = (FrameLayout) findViewById(R.id.dashboard_tab_badge_container);

        // Read with no default style. The TypedArray is recycled before the values are applied, so
        // they are held in locals first.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DashboardTabView, 0, 0);
        CharSequence title = array.getText(R.styleable.DashboardTabView_title);
        Drawable icon = array.getDrawable(R.styleable.DashboardTabView_icon);

        // Without these attributes both views lose their ids.
        int titleId = array.getResourceId(R.styleable.DashboardTabView_titleId, NO_ID);
        int badgeContainerId = array.getResourceId(R.styleable.DashboardTabView_badgeContainerId, NO_ID);
        array.recycle();

        titleView.setText(title);

        iconView = (AppCompatImageView) findViewById(R.id.dashboard_tab_icon);
        iconView.setImageDrawable(icon);

        // Ids are replaced only after each view has been found by its layout id. Afterwards,
        // lookups by those layout ids no longer find these views unless the attribute gives the
        // same id.
        titleView.setId(titleId);
        badgeContainer.setId(badgeContainerId);
    }


    /**
     * Sets the badge state of the icon of the DashboardTabView component.
     * {@link ChatBadge.Count} shows a badge with its count.
     * {@link ChatBadge.Dot} shows a compact badge.
     * Other values will clear the badges and show just original icon.
     */
    public void setBadgeState(ChatBadge badgeState) {
        // Stored before drawing, so onSaveInstanceState saves the last requested state, including
        // null, which hides the badge.
        this.badgeState = badgeState;
        if (badgeState instanceof ChatBadge.Count) {
            BadgeKt.showBadge(iconView, false,
                    params -> applyBadge(badgeState, params));
        } else if (badgeState instanceof ChatBadge.Dot) {
            BadgeKt.showBadge(iconView, false, this::applyCompactBadge);
        } else {
            BadgeKt.hideBadge(iconView);
        }
    }

    /**
     * Sets the count and shifts the badge by 25% of the icon's intrinsic width and 20% of its
     * height, truncated: a 24x24 icon gives 6 and 4 (from 4.8). It returns Unit.INSTANCE because
     * BadgeKt takes a Kotlin function. The icon drawable must be set when this runs.
     */
    private Unit applyBadge(ChatBadge state, BadgeDrawable params) {
        ChatBadge.Count countState = (ChatBadge.Count) state;
        params.setNumber(countState.getCount());
        params.setHorizontalOffset((int) (iconView.getDrawable().getIntrinsicWidth() * 0.25));
        params.setVerticalOffset((int) (iconView.getDrawable().getIntrinsicHeight() * 0.2));
        return Unit.INSTANCE;
    }

    /**
     * The dot uses 15% on both axes: a 24x24 icon gives 3 and 3 (from 3.6, truncated).
     */
    private Unit applyCompactBadge(BadgeDrawable badgeParams) {
        badgeParams.setHorizontalOffset((int) (iconView.getDrawable().getIntrinsicWidth() * 0.15));
        badgeParams.setVerticalOffset((int) (iconView.getDrawable().getIntrinsicHeight() * 0.15));
        return Unit.INSTANCE;
    }

    /**
     * Takes a string resource id, not the view id set from the titleId attribute.
     */
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setIcon(int iconResId) {
        iconView.setImageResource(iconResId);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        DashboardTabSavedState state = new DashboardTabSavedState(superState);
        state.badgeState = this.badgeState;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        DashboardTabSavedState savedState = (DashboardTabSavedState) state;
        // Restores through setBadgeState, so the badge is drawn again and not only remembered.
        super.onRestoreInstanceState(savedState.getSuperState());
        setBadgeState(savedState.badgeState);
    }

    public static class DashboardTabSavedState extends BaseSavedState {
        private ChatBadge badgeState;

        DashboardTabSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the super state and read back in the same order with ChatBadge's class
            // loader; a null state comes back as null.
            out.writeParcelable(badgeState, flags);
        }

        @Override
        public String toString() {
            // Despite the badgeCount label, this prints the whole ChatBadge through its toString.
            String str = "DashboardTabView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " badgeCount=" + badgeState;
            return str + "}";
        }

        public static final Creator<DashboardTabSavedState> CREATOR =
                new Creator<DashboardTabSavedState>() {

                    @Override
                    public DashboardTabSavedState createFromParcel(Parcel in) {
                        return new DashboardTabSavedState(in);
                    }

                    @Override
                    public DashboardTabSavedState[] newArray(int size) {
                        return new DashboardTabSavedState[size];
                    }
                };

        private DashboardTabSavedState(Parcel in) {
            super(in);
            badgeState = in.readParcelable(ChatBadge.class.getClassLoader());
        }
    }
}
