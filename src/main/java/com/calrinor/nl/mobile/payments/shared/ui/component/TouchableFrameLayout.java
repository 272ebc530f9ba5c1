/*
 * FrameLayout that shows every touch event reaching it to an optional listener before normal
 * dispatch; the listener's return value is ignored, so it can observe events but never consume
 * them or block them for children.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchableFrameLayout extends FrameLayout
{
	private OnTouchListener localTouchListener;

	public TouchableFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setLocalTouchListener(OnTouchListener listener)
	{
		localTouchListener = listener;
	}

	@Override public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (localTouchListener != null) {
			localTouchListener.onTouch(this, ev);
		}

		return super.dispatchTouchEvent(ev);
	}
}
