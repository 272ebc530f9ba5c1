/*
 * Draws one white oval dot per page in a centred horizontal row and marks the current page by
 * opacity. setPages rebuilds all dots, then reapplies the remembered page clamped into range.
 * setCurrentPage only changes opacities, so it needs setPages first to have dots to mark.
 */
package com.eldevex.icelibs.ui.view.navigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots, one per carousel page, with the current page's dot highlighted.
 */
public class CarouselIndicatorDots extends LinearLayout {

    /**
     * The last page passed to setCurrentPage, kept so that a rebuild in setPages can restore it.
     */
    private int currentPage;

    public CarouselIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPages(int pages) {
        removeAllViews();
        // 8 dp in pixels, rounded. With density 2.75 this gives 22 px dots with 11 px margins on
        // each side, so 22 px between dots.
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFFFFFFFF);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // Clamps the old page into 0..pages-1. With 3 pages a stored page 5 becomes 2; with 0
        // pages it becomes 0, and there are no dots to mark.
        setCurrentPage(Math.min(currentPage, Math.max(pages - 1, 0)));
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            // An index with no dot, such as -1, leaves every dot at 0.4.
            getChildAt(i).setAlpha(i == page ? 1f : 0.4f);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
