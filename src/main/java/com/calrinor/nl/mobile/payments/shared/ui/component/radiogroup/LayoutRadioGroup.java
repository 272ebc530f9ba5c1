/*
 * A vertical container that accepts only LayoutRadioButton children and keeps one of them checked.
 * Each added button gets a click handler bound to its index. That handler calls
 * setCheckedPosition, which checks that index, unchecks the rest, stores it and notifies the
 * listener. The checked index is saved in SavedState, and restoring runs setCheckedPosition again,
 * so the listener also fires after a configuration change.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.radiogroup;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.c_2;

public class LayoutRadioGroup extends LinearLayout
{
    /**
     * Defaults to 0, which matches addView checking the first child without updating this field.
     */
    private int checkedPosition;
    private OnRadioButtonSelectedListener listener;

    public LayoutRadioGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        super.addView(child, index, params);
        if (!(child instanceof LayoutRadioButton))
        {
            throw new UnsupportedOperationException("Child views added must be of type " + LayoutRadioButton.class.getCanonicalName());
        }
        // The index is taken as the child count after adding, so it matches the real position only
        // for children appended at the end; for example, the third appended child gets 2.
        final int position = getChildCount() - 1;
        final LayoutRadioButton radioButton = (LayoutRadioButton)child;
        // The click listener captures the index fixed above, so a click always selects that
        // position, whatever the button's index is later.
        c_2.a(child, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setCheckedPosition(position);
            }
        });
        // The first child starts checked and later ones unchecked; setChecked is called directly
        // here, so the listener is not notified.
        if(position == 0)
            radioButton.setChecked(true);
        else
            radioButton.setChecked(false);
    }

    public void setOnRadioButtonSelectedListener(OnRadioButtonSelectedListener listener)
    {
        this.listener = listener;
    }

    public void setCheckedPosition(int checkedIndex)
    {
        // Each child is cast to Checkable, which addView guarantees. An index outside the range,
        // for example 5 with three children, unchecks all of them but is still stored and
        // reported.
        for(int i = 0; i < getChildCount(); i++)
        {
            View v = getChildAt(i);
            if(i == checkedIndex)
                ((Checkable)v).setChecked(true);
            else
                ((Checkable) v).setChecked(false);
        }
        checkedPosition = checkedIndex;
        // The listener is notified even when the same index is selected again.
        notifyListener(checkedIndex);
    }

    private void notifyListener(int index)
    {
        if(listener != null)
        {
            listener.onButtonSelected(index);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.checkedPosition = checkedPosition;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // The cast assumes the state came from onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Restoring goes through setCheckedPosition, so the buttons are updated and the listener
        // is told the index again.
        setCheckedPosition(ss.checkedPosition);
    }

    public static class SavedState extends BaseSavedState
    {
        private int checkedPosition;

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            // The index is written after the superclass state; the Parcel constructor must read in
            // this same order.
            out.writeInt(checkedPosition);
        }

        private SavedState(Parcel in)
        {
            super(in);
            checkedPosition = in.readInt();
        }

        /**
         * Android finds this CREATOR by reflection to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel source)
            {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };
    }

    public interface OnRadioButtonSelectedListener
    {
        /**
         * Receives the child position that was just checked.
         */
        public void onButtonSelected(int index);
    }


}
