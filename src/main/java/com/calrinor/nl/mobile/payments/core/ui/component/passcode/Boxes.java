/*
 * Keeps a row of Box children in step with how many characters have been entered. Boxes before the
 * count are filled, the box at the count is current only while the focused flag is set, and the
 * rest are empty. Call setFocused before setFilledCount for the flag to apply. Enabling or
 * disabling the row applies to every child.
 */
package com.calrinor.nl.mobile.payments.core.ui.component.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Contains several {@link Box} instances.
 * Manages states for the contained views.
 */
public final class Boxes extends LinearLayout {

  /**
   * Only setFilledCount reads this, so changing it repaints nothing until the next setFilledCount
   * call.
   */
  private boolean focused;

  public Boxes(Context context) {
    this(context, null);
  }

  public Boxes(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * With four boxes, filledCount 2 and focused set give FILLED, FILLED, CURRENT, EMPTY. A count
   * equal to the box count leaves no current box. Every child must be a Box, or the cast fails.
   */
  public void setFilledCount(int filledCount) {
    for (int i = 0; i < getChildCount(); i++) {
      Box.BoxState state;
      if (i < filledCount) {
        state = Box.BoxState.FILLED;
      } else if (i == filledCount) {
        state = focused ? Box.BoxState.CURRENT : Box.BoxState.EMPTY;
      } else {
        state = Box.BoxState.EMPTY;
      }
      ((Box) getChildAt(i)).setState(state);
    }
  }

  public Box getBox(int n) {
    return (Box) getChildAt(n);
  }

  public int getBoxesCount() {
    return getChildCount();
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (int i = 0; i < getChildCount(); i++) {
      getBox(i).setEnabled(enabled);
    }
  }

  public void setFocused(boolean focused) {
    this.focused = focused;
  }

}
