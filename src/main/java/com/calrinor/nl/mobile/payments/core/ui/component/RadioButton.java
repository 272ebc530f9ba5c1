/*
 * Two-row single-choice control whose rows each have a clickable container, an image, a title and
 * a content text, all read from XML attributes at construction. One flag, firstRowSelected, holds
 * the selection, so one row always counts as selected, and updateImages paints both row images
 * from it. A click on a row container sets the flag, repaints, then tells the listener, while the
 * public setters and state restore change the flag silently. Only the flag survives save and
 * restore, through RadioButtonSavedState.
 */
package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import util.parcel.ParcelUtils;

/**
 * A radio group with two rows. A row's title or content
 * is hidden when no text is given for it.
 */
public class RadioButton extends LinearLayout implements View.OnClickListener {

	@util.inject.ViewId(id = R.id.component_radio_group_first_row_container)
	private View firstRowContainer;

	@util.inject.ViewId(id = R.id.component_radio_group_first_row_button)
	private ImageView firstRowButton;

	@util.inject.ViewId(id = R.id.component_radio_button_first_row_title)
	private TextView firstRowTitle;

	@util.inject.ViewId(id = R.id.component_radio_button_first_row_content)
	private TextView firstRowContent;

	@util.inject.ViewId(id = R.id.component_radio_group_second_row_container)
	private View secondRowContainer;

	@util.inject.ViewId(id = R.id.component_radio_group_second_row_button)
	private ImageView secondRowButton;

	@util.inject.ViewId(id = R.id.component_radio_button_second_row_title)
	private TextView secondRowTitle;

	@util.inject.ViewId(id = R.id.component_radio_button_second_row_content)
	private TextView secondRowContent;

	/**
	 * Attribute values applied once by updateTexts; the public text setters change the TextViews
	 * but never these fields.
	 */
	private String firstRowTitleText;

	private String firstRowContentText;

	private String secondRowTitleText;

	private String secondRowContentText;

	/**
	 * As updateImages shows, firstRowDrawable is drawn on whichever row is selected and
	 * secondRowDrawable on the other.
	 */
	private Drawable firstRowDrawable;

	private Drawable secondRowDrawable;

	private OnSelectionChangedListener listener;

	/**
	 * False means the second row is selected; no state has neither row selected.
	 */
	private boolean firstRowSelected;

	public RadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(getContext()).inflate(R.layout.component_radio_button, this);
		// Must run after inflating and before the listeners below, since it fills the annotated
		// view fields they use.
		com.eldevex.icelibs.ui.activity.ViewInjector.injectInto(this, this, RadioButton.class.getSuperclass());

		firstRowContainer.setOnClickListener(this);
		secondRowContainer.setOnClickListener(this);

		TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.RadioButton, 0, 0);
		// A missing text attribute reads as null, and updateTexts then hides that TextView.
		firstRowTitleText = attributesArray.getString(R.styleable.RadioButton_firstRowTitle);
		firstRowContentText = attributesArray.getString(R.styleable.RadioButton_firstRowContent);
		secondRowTitleText = attributesArray.getString(R.styleable.RadioButton_secondRowTitle);
		secondRowContentText = attributesArray.getString(R.styleable.RadioButton_secondRowContent);
		firstRowDrawable = attributesArray.getDrawable(R.styleable.RadioButton_firstRowDrawable);
		secondRowDrawable = attributesArray.getDrawable(R.styleable.RadioButton_secondRowDrawable);
		attributesArray.recycle();

		updateTexts();
		// Starts with the second row selected, so the second button shows firstRowDrawable and the
		// first shows secondRowDrawable.
		firstRowSelected = false;
		updateImages();
	}

	// Set the text and make the view visible again if it was hidden, or hide the view when the text is null.
	private void setTextOrHide(TextView textView, String txt) {
		if (txt == null) {
			textView.setVisibility(View.GONE);
			return;
		}
		textView.setText(txt);
		if (textView.getVisibility() == View.GONE) {
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only sets text or hides; it never shows a hidden view again, and it is called only from the
	 * constructor.
	 */
	private void updateTexts() {
		if (firstRowTitleText != null) firstRowTitle.setText(firstRowTitleText); else firstRowTitle.setVisibility(GONE);
		if (firstRowContentText != null) firstRowContent.setText(firstRowContentText); else firstRowContent.setVisibility(GONE);
		if (secondRowTitleText != null) secondRowTitle.setText(secondRowTitleText); else secondRowTitle.setVisibility(GONE);
		if (secondRowContentText != null) secondRowContent.setText(secondRowContentText); else secondRowContent.setVisibility(GONE);
	}

	/**
	 * Example: with the flag true, the first button gets firstRowDrawable and the second gets
	 * secondRowDrawable; with false the two drawables swap rows.
	 */
	private void updateImages() {
		if (firstRowSelected) {
			firstRowButton.setImageDrawable(firstRowDrawable);
			secondRowButton.setImageDrawable(secondRowDrawable);
		} else {
			firstRowButton.setImageDrawable(secondRowDrawable);
			secondRowButton.setImageDrawable(firstRowDrawable);
		}
	}

	/**
	 * Calls the listener only when one is set, and does not check that the value actually changed.
	 */
	public void notifySelectionChanged(boolean newIsFirstRowSelected) {
		if (listener != null) {
			listener.onSelectionChanged(newIsFirstRowSelected);
		}
	}

	public boolean isSecondRowSelected() {
		return !firstRowSelected;
	}

	@Override
	public void onClick(View v) {
		// A view with any other id leaves the flag as it is but still notifies below; clicking the
		// row that is already selected also notifies again.
		switch(v.getId()){
		case R.id.component_radio_group_first_row_container:
			setFirstRowSelected(true);
			break;
		case R.id.component_radio_group_second_row_container:
			setFirstRowSelected(false);
			break;
		}

		// Runs after the flag is set, so a listener calling isSecondRowSelected sees the new
		// selection.
		notifySelectionChanged(firstRowSelected);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast throws unless the state came from onSaveInstanceState. The super state goes to
		// super first, and restoring does not notify the listener.
		RadioButtonSavedState savedState = (RadioButtonSavedState)state;
		super.onRestoreInstanceState(savedState.getSuperState());

		setFirstRowSelected(savedState.firstRowSelected);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		RadioButtonSavedState ss = new RadioButtonSavedState(superState);
		ss.firstRowSelected = firstRowSelected;
		return ss;
	}

	public void setFirstRowContentText(String firstRowContentText) {
		setTextOrHide(firstRowContent, firstRowContentText);
	}

	/**
	 * Repaints without notifying; only onClick notifies.
	 */
	public void setFirstRowSelected(boolean isSelected) {
		firstRowSelected = isSelected;
		updateImages();
	}

	public void setFirstRowTitleText(String firstRowTitleText) {
		setTextOrHide(firstRowTitle, firstRowTitleText);
	}

	public void setListener(OnSelectionChangedListener listener) {
		this.listener = listener;
	}

	public void setSecondRowContentText(String secondRowContentText) {
		setTextOrHide(secondRowContent, secondRowContentText);
	}

	/**
	 * Passing false here selects the first row.
	 */
	public void setSecondRowSelected(boolean isSelected) {
		firstRowSelected = !isSelected;
		updateImages();
	}

	public void setSecondRowTitleText(String secondRowTitleText) {
		setTextOrHide(secondRowTitle, secondRowTitleText);
	}

	// ==================================================================================
	// Inner classes
	// ==================================================================================

	public static interface OnSelectionChangedListener {
		public void onSelectionChanged(boolean isFirstRowSelected);
	}

	private static class RadioButtonSavedState extends View.BaseSavedState {

		boolean firstRowSelected;

		RadioButtonSavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads in the order writeToParcel writes, super state first and then the flag; changing
		 * one side alone breaks restore.
		 */
		private RadioButtonSavedState(Parcel in) {
			super(in);
			firstRowSelected = ParcelUtils.readBoolean(in);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			ParcelUtils.writeBoolean(out, firstRowSelected);
		}

		/**
		 * Android finds this static CREATOR field by name to rebuild the state from a Parcel.
		 */
		public static final Parcelable.Creator<RadioButtonSavedState> CREATOR = new Parcelable.Creator<RadioButtonSavedState>() {

			@Override
			public RadioButtonSavedState createFromParcel(Parcel in) {
				return new RadioButtonSavedState(in);
			}

			@Override
			public RadioButtonSavedState[] newArray(int size) {
				return new RadioButtonSavedState[size];
			}
		};
	}
}
