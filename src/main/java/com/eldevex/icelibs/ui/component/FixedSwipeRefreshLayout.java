package com.eldevex.icelibs.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.nl.mobile.payments.R;
import androidx.core.view.ViewCompat;

/**
 * A wrapper around the default {@link SwipeRefreshLayout} component.
 *
 * The refresh gesture is only allowed when a shown registered child
 * cannot scroll up any further.
 */
public class FixedSwipeRefreshLayout extends SwipeRefreshLayout {

    private View[] swipeableChildren;

    public FixedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.swipeRefreshLayoutStyle);
    }

    public FixedSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is used only for this class's own attributes; the parent constructor receives
        // context and attrs alone.
        super(context, attrs);
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.FixedSwipeRefreshLayout, defStyle, 0);
        final int colorScheme = styledAttributes.getColor(R.styleable.FixedSwipeRefreshLayout_swipeRefreshColorScheme, 0);
        final int progressColor = styledAttributes.getColor(R.styleable.FixedSwipeRefreshLayout_progressBackgroundColor, 0);
        styledAttributes.recycle();

        // 0 is taken as "attribute absent", so a fully transparent color (0x00000000) cannot be
        // set this way.
        if (colorScheme != 0) {
            setColorSchemeColors(colorScheme);
        }

        if (progressColor != 0) {
            setProgressBackgroundColor(progressColor);
        }
    }

    /**
     * Set the swipeable child subviews of this layout
     * @param viewIds
     *         zero or more {@link View} IDs ({@code int} values) indicating the
     *         swipe-refreshable child(ren) of this layout
     */
    public void setSwipeableChildren(int... viewIds) {
        // The assert only runs when assertions are enabled; otherwise a null array throws
        // NullPointerException on length.
        assert viewIds != null;
        swipeableChildren = new View[viewIds.length];
        for (int vI = 0; vI < viewIds.length; vI++) {
            // Lookup happens now, so call this once the children exist. Ids that are not found
            // stay null and are skipped later.
            swipeableChildren[vI] = findViewById(viewIds[vI]);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        // Returning false lets the refresh gesture start, which happens when any shown registered
        // child is at its top. With none registered, or none shown, this returns true and the
        // gesture never starts.
        if (swipeableChildren != null && swipeableChildren.length > 0) {
            for (View child : swipeableChildren) {
                if (child != null && child.isShown() && !isScrollable(child)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isScrollable(View view) {
        // Direction -1 asks whether the view can still scroll toward its top.
        return ViewCompat.canScrollVertically(view, -1);
    }

}
