/*
 * Lays out exactly two children in one row, the first at the left padding edge and the second
 * right-aligned, and moves the second below the first when both don't fit. onMeasure records each
 * child's measured size in fields, and onLayout places the children from those fields, so layout
 * depends on a measure pass having run first. Any other child count throws IllegalStateException
 * in both passes.
 */
package com.microblink.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class KeyValueLayout extends ViewGroup {

    /**
     * Set in onMeasure and read back in onLayout.
     */
    private int firstChildWidth;
    private int firstChildHeight;
    private int secondChildWidth;
    private int secondChildHeight;

    public KeyValueLayout(Context context) {
        super(context);
    }

    public KeyValueLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() != 2) {
            throw new IllegalStateException("KeyValueLayout accepts exactly 2 child views.");
        }

        int left = getPaddingLeft();
        int right = getMeasuredWidth() - getPaddingRight();
        int top = getPaddingTop();

        // layout first child
        View child = getChildAt(0);
        child.layout(left, top, left + firstChildWidth, top + firstChildHeight);
        left += firstChildWidth;

        // layout second child
        child = getChildAt(1);
        // Example with no padding, a width of 300, a 200-wide first child and a 150-wide second
        // child: 200 + 150 > 300, so the second child drops to top = firstChildHeight and spans x
        // from 150 to 300.
        if ((left + secondChildWidth) > right) {
            // not enough space for second child on the same line, put it under the first child
            top += firstChildHeight;
        }
        child.layout(right - secondChildWidth, top, right, top + secondChildHeight);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets a provisional measured width, which availableWidth below is computed
        // from before the final size is set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() != 2) {
            throw new IllegalStateException("KeyValueLayout accepts exactly 2 child views.");
        }

        int availableWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        // measure first child
        View child = getChildAt(0);
        measureChild(child, widthMeasureSpec, heightMeasureSpec);

        firstChildWidth = child.getMeasuredWidth();
        firstChildHeight = child.getMeasuredHeight();

        // measure second child
        child = getChildAt(1);
        measureChild(child, widthMeasureSpec, heightMeasureSpec);

        secondChildWidth = child.getMeasuredWidth();
        secondChildHeight = child.getMeasuredHeight();

        int desiredHeight = Math.max(firstChildHeight, secondChildHeight);

        if (firstChildWidth + secondChildWidth > availableWidth) {
            // not enough space for second child on the same line, it will be put under the first child
            desiredHeight = firstChildHeight + secondChildHeight;
        }

        // resolveSize fits each desired size to its spec: an exact spec wins, an at-most spec caps
        // the value, and an unspecified spec keeps it.
        setMeasuredDimension(resolveSize(firstChildWidth + secondChildWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(desiredHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }
}
