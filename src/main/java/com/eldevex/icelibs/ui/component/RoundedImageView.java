/*
 * Image view that, after setOval(true), clips everything it draws to the oval filling its current
 * bounds.
 */
package com.eldevex.icelibs.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that can clip its content to an oval.
 */
public class RoundedImageView extends ImageView {

    /**
     * Reused across draws so that onDraw allocates no new Path.
     */
    private final Path clipPath = new Path();
    private boolean oval;

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        // Forces a redraw so the change shows without waiting for another invalidation.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (oval) {
            clipPath.reset();
            // Rebuilt on every draw from the current width and height, so size changes are
            // followed. Clipping comes before super.onDraw so that the image itself is clipped.
            clipPath.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
