/*
 * A horizontal row that inflates a fixed radio-image layout, optionally appends one extra child
 * layout named by the childLayout attribute, and behaves as a Checkable. setChecked swaps the
 * image between checked and unchecked drawables. On a real change it also refreshes the drawable
 * state, which Android rebuilds through onCreateDrawableState with state_checked added while
 * checked.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.radiogroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrinor.nl.mobile.payments.R;

public class LayoutRadioButton extends LinearLayout implements Checkable
{
    private ImageView imageView;
    /**
     * Starts unchecked, but the image keeps whatever the inflated layout shows until setChecked is
     * first called.
     */
    private boolean checked = false;

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public LayoutRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        setOrientation(HORIZONTAL);
        // Inflation must come before findViewById, and it supplies the view at index 0 that the
        // optional child is placed after.
        inflate(context, R.layout.layout_radio_button, this);
        imageView = (ImageView)findViewById(R.id.radio_button_image);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LayoutRadioButton);
        //only support one child view
        int childId = a.getResourceId(R.styleable.LayoutRadioButton_childLayout, -1);
        // A resource id of -1 means the childLayout attribute was not given, so nothing is added.
        if(childId != -1)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing false inflates with this row's layout params but leaves attaching to the
            // explicit addView at index 1, which puts the child right after the first inflated
            // view.
            View childView = inflater.inflate(childId, this, false);
            addView(childView, 1);
        }

        // The TypedArray is recycled only after the child id has been read from it.
        a.recycle();
    }

    @Override
    public boolean isChecked()
    {
        return checked;
    }

    @Override
    public void setChecked(boolean checked)
    {
        // The image is set on every call, even when the state is unchanged, so the first call
        // always shows the right image.
        imageView.setImageResource(checked? R.drawable.radio_button_checked : R.drawable.radio_button_unchecked);
        if(checked != this.checked)
        {
            this.checked = checked;
            refreshDrawableState();
        }

    }

    @Override
    public void toggle()
    {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        // One extra slot is reserved so mergeDrawableStates has room to write state_checked into
        // the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if(isChecked())
        {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
