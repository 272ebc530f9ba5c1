package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.calrinor.nl.mobile.payments.R;

/**
 * A vertical layout holding a {@link ScrollingHeader}, a content view and a
 * {@link TouchableFrameLayout}, given by id attributes. The header's top margin
 * is adjusted when the bottom of the content view changes.
 */
public class ScrollGroup extends LinearLayout {
	/**
	 * Content bottom at the last header adjustment. Stays 0 until the first measure with a nonzero
	 * bottom.
	 */
	private int headerHeight =0;

	private Scroller scroller;
	
	private final int headerId;
	
	private final int contentId;
	
	private final int touchableLayoutId;
	
	private boolean restoring = false; 

	private ScrollGroupHelper scrollHelper;
	
	public ScrollGroup(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollGroup, 0, 0);
		// Missing ids default to -1. onMeasure and adjustHeader look the views up by these ids, so
		// all three attributes must be set.
		headerId = attributesArray.getResourceId(R.styleable.ScrollGroup_headerId, -1);
		contentId = attributesArray.getResourceId(R.styleable.ScrollGroup_contentId, -1);
		touchableLayoutId = attributesArray.getResourceId(R.styleable.ScrollGroup_touchableLayoutId, -1);		
		attributesArray.recycle();
		
		initViews();
	}

	private void initViews() {
		scroller = new Scroller(getContext());
		setFocusable(true);
		setWillNotDraw(false);		
		scrollHelper = new ScrollGroupHelper(getContext());
	}

	private void adjustHeader(int pixels) {
		// Move top
		ScrollingHeader header = (ScrollingHeader) findViewById(headerId);
		ViewGroup.MarginLayoutParams headerParams = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
		// A positive delta pulls the header up by that many pixels, and a negative one pushes it
		// down.
		headerParams.topMargin = headerParams.topMargin - pixels;

		TouchableFrameLayout touchLayout = ((TouchableFrameLayout)findViewById(touchableLayoutId));
		if(!restoring) {
			scrollHelper.adjustContent(this, pixels);
		}
		restoring = false;
		
		// Add listener
		scrollHelper.attachListeners(this, header, touchLayout);
	}
	
	/**
	 * Scroll by the specified distance <code>moveX</code> and <code>moveY</code> in the coordinate system .
	 * 
	 * @param moveX The distance to move on the specified coordinate system.
	 * @param moveY The distance to move on the specified coordinate system.
	 * @param duration The duration of the scroll.
	 */
	private void smoothScrollBy(int moveX, int moveY, int duration) {

        // With no children, no scroll is started.
        if (getChildCount() == 0) {
            return;
        } 

        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // The scroller only computes positions over time; computeScroll applies them to this view.
        scroller.startScroll(scrollX, scrollY, moveX, moveY, duration);

        // invalidate() redraws the entire viewport.
        invalidate();
    }

	/**
	 * Scroll to the specified <code>positionY</code> in the y coordinate system.
	 * 
	 * @param positionY The position to scroll to.
	 * @param duration The duration of the scroll.
	 */
    private void scrollYTo(int positionY, int duration) {
    	
        int scrollY = getScrollY();
        smoothScrollBy(0, positionY - scrollY, duration);
    }

    /**
	 * Scroll to the specified <code>positionY</code> in the y coordinate system.
	 * 
	 * @param positionY The position to scroll to.
	 * @param duration The duration of the scroll.
	 */
	public void smoothScrollTo(int positionY, int duration) {
        scrollYTo(positionY, duration);
    }

	@Override
    public void computeScroll() {
        // Each frame applies the scroller's current position and invalidates again. This keeps the
        // scroll animating until the scroller reports it is finished.
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();

                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                
                invalidate();  // We haven't arrived yet
            }
        }
    }
	
	/**
	 * Returns the vertical scroll offset.
	 */
	public int getMoveY() {
		return getScrollY();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	            
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    View content = findViewById(contentId);
	    int bottom = content.getBottom();
	    // A bottom of 0 means the content is not laid out yet, and an unchanged bottom needs no
	    // adjustment. Example: with headerHeight 0 and bottom 300, the header margin moves up by
	    // 300; a later bottom of 350 moves it a further 50.
	    if(bottom == 0 || bottom == headerHeight) return;
	    adjustHeader(bottom - headerHeight);
	    headerHeight = bottom;

	    // Measure again as the header margin has changed
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	// ==========================================================================
	// Saved state
	// ==========================================================================
	
	public static class ScrollGroupSavedState extends View.BaseSavedState {

		private int headerHeight;
		public int extra;
		private int scrollPosition;

		ScrollGroupSavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder("ScrollGroup.SavedState{");
			sb.append(Integer.toHexString(System.identityHashCode(this)));
			sb.append(" headerHeightCurrent="); sb.append(headerHeight);
			sb.append("}");
			return sb.toString();

		}

		/**
		 * Must read in the order writeToParcel writes: headerHeight, extra, scrollPosition.
		 */
		private ScrollGroupSavedState(Parcel in) {
			super(in);
			headerHeight = in.readInt();
			extra = in.readInt();
			scrollPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(headerHeight);
			out.writeInt(extra);
			out.writeInt(scrollPosition);
		}

		public static final Parcelable.Creator<ScrollGroupSavedState> CREATOR
		= new Parcelable.Creator<ScrollGroupSavedState>() {

			public ScrollGroupSavedState createFromParcel(Parcel in) {
				return new ScrollGroupSavedState(in);
			}

			public ScrollGroupSavedState[] newArray(int size) {
				return new ScrollGroupSavedState[size];
			}			
		};
	}		
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		restoring = true;
		// state must be the object built by onSaveInstanceState, or the cast throws.
		ScrollGroupSavedState oState = (	ScrollGroupSavedState)state;		
	    super.onRestoreInstanceState(oState.getSuperState());
	    scrollHelper.restoreState(oState);
	    // Duration 0 makes the next computeScroll jump straight to the saved offset.
	    smoothScrollTo(oState.scrollPosition, 0);
		new Handler().postDelayed( new Runnable() {
					public void run() {
					}
				}, 1500L);
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		ScrollGroupSavedState ss = new ScrollGroupSavedState(superState);
		scrollHelper.saveState(ss);
		ss.headerHeight = headerHeight;
		ss.scrollPosition = getMoveY();
		return ss;
	}
}
