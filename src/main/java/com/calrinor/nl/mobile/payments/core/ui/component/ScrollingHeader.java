package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Small helper component to enable intercepting scroll events on the header layouts used for pages inside views managed by ScrollGroup.
 */
public class ScrollingHeader extends LinearLayout {

    private GestureDetector gestureDetector;

	private View.OnTouchListener touchListener;
	
	public ScrollingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(gestureDetector != null) {
			
			// The detector sees every event. The local listener only runs when a detector has been
			// set.
			boolean tapEvent = gestureDetector.onTouchEvent(ev);
			
			if(touchListener != null) {
				// Both always run, so a true from the listener holds even if the detector returned
				// false.
				tapEvent = touchListener.onTouch(this, ev) ? true : tapEvent;
			}
			
			// A consumed event is not passed on to the header's children.
			if(tapEvent) return true;
		}
			
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Set gesture detector.
	 * 
	 * @param listener  for scroll listener
	 */
	public void setGestureDetector(GestureDetector.OnGestureListener listener) {
		gestureDetector = new GestureDetector(getContext(), listener);
	}
	
	/**
	 * Set extra local touch listener for gestures inside the header region
	 * 
	 * @param listener
	 */
	public void setLocalTouchListener(View.OnTouchListener listener) {
		touchListener = listener;
	}
}
