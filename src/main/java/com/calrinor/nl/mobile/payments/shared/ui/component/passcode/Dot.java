/*
 * Circular indicator drawn as an oval ShapeDrawable whose fill color and scale can be set directly
 * or animated. The empty and filled colors come from attributes with fixed fallbacks. Size is the
 * view's scale, so Box moves between its small empty dot and larger filled dot through
 * SIZE_PROPERTY and COLOR_PROPERTY animators.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.passcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.ImageView;

import com.calrinor.nl.mobile.payments.R;

public class Dot extends ImageView {

    private final ShapeDrawable drawable;

    private final int emptyColor;
    private final int filledColor;

    public Dot(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without attributes, the same fallback colors are used as for unset attributes.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Dot);
            // Colors are read as plain ints, and the fallback applies when the attribute is unset.
            emptyColor = a.getInt(R.styleable.Dot_colorEmpty, 0xFF777777);
            filledColor = a.getInt(R.styleable.Dot_colorFilled, 0xFF009286);
            a.recycle();
        } else {
            emptyColor = 0xFF777777;
            filledColor = 0xFF009286;
        }

        OvalShape shape = new OvalShape();
        drawable = new ShapeDrawable(shape);
        // An intrinsic size of -1 gives the drawable no size of its own, so the ImageView
        // stretches the oval to the view's bounds.
        drawable.setIntrinsicWidth(-1);
        drawable.setIntrinsicHeight(-1);

        Paint paint = drawable.getPaint();
        // The dot starts in the empty color.
        paint.setColor(emptyColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        setImageDrawable(drawable);
    }

    public void setColor(int color) {
        // Changing the Paint does not redraw by itself, so invalidate is needed for the new color
        // to appear.
        getPaint().setColor(color);
        invalidate();
    }

    protected int getColor() {
        return getPaint().getColor();
    }

    private Paint getPaint() {
        return drawable.getPaint();
    }

    public int getColorFilled() {
        return filledColor;
    }

    public int getColorEmpty() {
        return emptyColor;
    }

    /**
     * Size is a scale factor on both axes around the view's pivot, e.g. 0.7 draws the oval at 70%
     * of its laid-out width and height.
     */
    public void setSize(Float size) {
        setScaleX(size);
        setScaleY(size);
    }

    /**
     * Reads only the X scale, relying on setSize to keep both axes equal.
     */
    public Float getSize() {
        return getScaleX();
    }


    /**
     * Lets ObjectAnimator set the scale through setSize, keeping X and Y in step.
     */
    public static final Property<Dot, Float> SIZE_PROPERTY = new Property<Dot, Float>(Float.class, "DOT_SIZE") {

        @Override
        public Float get(Dot b) {
            return b.getSize();
        }

        @Override
        public void set(Dot b, Float value) {
            b.setSize(value);
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }
    };

    /**
     * Lets ObjectAnimator, paired with an ArgbEvaluator in Box, blend between colors through
     * setColor and its redraw.
     */
    public static final Property<Dot, Integer> COLOR_PROPERTY = new Property<Dot, Integer>(Integer.class, "DOT_COLOR") {

        @Override
        public Integer get(Dot b) {
            return b.getColor();
        }

        @Override
        public void set(Dot b, Integer value) {
            b.setColor(value);
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }
    };

}
