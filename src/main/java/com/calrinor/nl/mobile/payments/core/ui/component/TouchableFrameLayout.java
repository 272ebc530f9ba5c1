package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Simple FrameLayout which adds extra touch listeners to support ScrollGroup
 */

public class TouchableFrameLayout extends FrameLayout {	
	
    private View.OnTouchListener touchListener;
    
	public TouchableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// The listener's return value is ignored, so it only observes and the event always goes on
		// to the children.
		if(touchListener != null) touchListener.onTouch(this, ev);
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Set extra local touch listener to support ScrollGroup
	 * 
	 * @param listener
	 */
	public void setLocalTouchListener(View.OnTouchListener listener) {
		touchListener = listener;
	}
}
