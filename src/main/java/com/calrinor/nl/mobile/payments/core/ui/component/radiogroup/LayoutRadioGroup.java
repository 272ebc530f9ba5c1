package com.calrinor.nl.mobile.payments.core.ui.component.radiogroup;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Vertical group of {@link LayoutRadioButton}s of which one is checked at a time.
 */
public class LayoutRadioGroup extends LinearLayout {
	
	/**
	 * Selection listener.
	 */
	private OnRadioButtonSelectedListener listener;

	/**
	 * Checked button position.
	 */
	private int checkedPosition;
	
	/**
	 * Instantiates {@link LayoutRadioGroup}.
	 * @param context Context.
	 */
	public LayoutRadioGroup(Context context) {
		super(context);
		init();
	}

	/**
	 * Instantiates {@link LayoutRadioGroup}.
	 * @param context Context.
	 * @param set Attrs set.
	 */
	public LayoutRadioGroup(final Context context, final AttributeSet set) {
		super(context, set);
		init();
	}

	/**
	 * Instantiates {@link LayoutRadioGroup}.
	 * @param context Context.
	 * @param set Attrs set.
	 * @param defStyle Default style attribute.
	 */
	public LayoutRadioGroup(final Context context, final AttributeSet set, final int defStyle) {
		super(context, set, defStyle);
		init();
	}

	/**
	 * Inits view.
	 */
	private void init() {
		setOrientation(VERTICAL);
	}

	/**
	 * Notifies selection listener about radio button selection change.
	 * @param position Radio button position.
	 */
	private void notifySelected(final int position) {
		if (listener != null) {
			listener.onSelected(position);
		}
	}

	@Override
	public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
		// Every child, including those inflated from XML, passes through here. Only
		// LayoutRadioButton children are accepted; anything else throws.
		super.addView(child, index, params);

        if (!(child instanceof LayoutRadioButton)) {
        	throw new UnsupportedOperationException("Child views added must be of type " + LayoutRadioButton.class.getCanonicalName());
        }

 		// The position is fixed when the child is added and assumes the child was appended last.
 		// The click listener keeps this value even if children are later inserted before it.
 		final int position = getChildCount() - 1;
 		final LayoutRadioButton group = (LayoutRadioButton) child;
 		child.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 				setCheckedPosition(position);
 			}
 		});
        
 		// The first added button starts checked and the rest unchecked. checkedPosition keeps its
 		// default 0 and the listener is not notified here.
 		if (position == 0) {
			group.setChecked(true);
 		} else {
 			group.setChecked(false);
 		}
	}

	/**
	 * Holds state of the parent view.
	 */
	public static class SavedState extends BaseSavedState {

		/**
		 * Saved state creator.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

			@Override
			public SavedState createFromParcel(final Parcel source) {
				return readSavedState(source);
			}

			@Override
			public SavedState[] newArray(final int size) {
				return newSavedStateArray(size);
			}
			
			public SavedState readSavedState(final Parcel src) {
				return new SavedState(src);
			}

			public SavedState[] newSavedStateArray(final int size) {
				return new SavedState[size];
			}
		};

		/**
		 * Checked button position.
		 */
		private int checkedPosition;

		/**
		 * Instantiates {@link LayoutRadioGroup.SavedState}.
		 * @param superState Parent state.
		 */
		public SavedState(final Parcelable superState) {
			super(superState);
		}

		/**
		 * Instantiates {@link LayoutRadioGroup.SavedState}.
		 * @param in Input parcel.
		 */
		private SavedState(final Parcel in) {
			super(in);
			// Must read in the same order writeToParcel writes.
			checkedPosition = in.readInt();
		}

		@Override
		public void writeToParcel(final Parcel dest, final int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(checkedPosition);
		}
	}

	@Override
	protected void onRestoreInstanceState(final Parcelable state) {
		final SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// Goes through setCheckedPosition, so the listener is notified of the restored position.
		setCheckedPosition(savedState.checkedPosition);
	}
	@Override
	protected Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		final SavedState savedState = new SavedState(superState);
		savedState.checkedPosition = checkedPosition;
		return savedState;
	}

	/**
	 * Changes the state of the radio button at the given position.
	 * 
	 * @param index Index.
	 */
	public void setCheckedPosition(final int index) {
		// An index outside 0..childCount-1 unchecks every button, but is still stored and reported
		// to the listener.
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);

			// The Checkable casts hold because addView accepts only LayoutRadioButton children.
			if (i == index) {
				((Checkable) child).setChecked(true);
			} else {
				((Checkable) child).setChecked(false);
			}
		}
		checkedPosition = index;
		// Called even when the position is unchanged, e.g. clicking the already checked button.
		notifySelected(index);
	}
	/**
	 * Sets selection listener.
	 * @param listener Selection listener.
	 */
	public void setOnRadioButtonSelectedListener(final OnRadioButtonSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Selection listener.
	 */
	public interface OnRadioButtonSelectedListener {

		/**
		 * Performed once a radio button is selected.
		 * @param position Radio button position.
		 */
		void onSelected(int position);

	}

}
