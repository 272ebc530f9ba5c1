/*
 * Row of Box children whose states follow one index: boxes before it are filled, the box at it is
 * current only while the row is marked focused, and the rest are empty. Every child is cast to
 * Box, and enabling or disabling the row passes the flag on to each of them.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class Boxes extends LinearLayout {

    /**
     * Read only by updateBoxStates, so a change through setFocused takes effect at the next
     * update.
     */
    private boolean focused;

    public Boxes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateBoxStates(final int currentIndex) {
        // With 4 boxes, index 2 and focus set, the states are FILLED, FILLED, CURRENT, EMPTY; an
        // index of 4 or more fills all, and index 0 without focus empties all.
        for (int i = 0; i < getChildCount(); i++) {
            Box.State state;
            if (i < currentIndex) {
                state = Box.State.FILLED;
            } else if (i == currentIndex) {
                if (focused) {
                    state = Box.State.CURRENT;
                } else {
                    state = Box.State.EMPTY;
                }
            } else {
                state = Box.State.EMPTY;
            }
            getBox(i).setState(state);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            ((Box) getChildAt(i)).setEnabled(enabled);
        }
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public Box getBox(int position) {
        return (Box) getChildAt(position);
    }

    public int getBoxesCount() {
        return getChildCount();
    }
}
