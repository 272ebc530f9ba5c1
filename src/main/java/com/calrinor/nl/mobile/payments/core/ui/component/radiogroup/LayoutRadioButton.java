package com.calrinor.nl.mobile.payments.core.ui.component.radiogroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrinor.nl.mobile.payments.R;
import util.inject.ViewId;

/**
 * Android style radio button.
 */
public class LayoutRadioButton extends LinearLayout implements Checkable {

	/**
	 * Merged into the drawable state while checked, so state-list backgrounds can react to
	 * selection.
	 */
	private static final int[] CHECKED_STATE_SET = new int[] {android.R.attr.state_checked };

	private boolean checked = false;

	/**
	 * Image representing radio button state.
	 */
	@ViewId(id = R.id.investments_radio_button_image)
	private ImageView image;

	/**
	 * Instantiates Radio Button layout instance.
	 * 
	 * @param context Context.
	 * @param set Attrs set.
	 */
	public LayoutRadioButton(final Context context, final AttributeSet set) {
		super(context, set);
		init(context, set);
	}

	/**
	 * Instantiates Radio Button layout instance.
	 * 
	 * @param context Context.
	 * @param set Attrs set.
	 * @param defStyle Default style attribute.
	 */
	public LayoutRadioButton(final Context context, final AttributeSet set, final int defStyle) {
		super(context, set, defStyle);
		init(context, set);
	}

	/**
	 * Inits layout.
	 * 
	 * @param context Context.
	 * @param set Attr set.
	 */
	private void init(final Context context, final AttributeSet set) {
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.component_layout_radio_button, this);
		// Fills the ViewId fields from the inflated layout. It must run before setChecked,
		// which dereferences image.
		com.eldevex.icelibs.ui.activity.ViewInjector.injectInto(this, this, LayoutRadioButton.class.getSuperclass());
		// Each button spans the group's full width.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TypedArray styles = context.obtainStyledAttributes(set, R.styleable.LayoutRadioButton);
		// -1 means no layout attribute was given. The extra layout is inserted at index 1, after
		// the first child of the inflated radio layout, so that layout must supply at least one
		// child.
		int layoutId = styles.getResourceId(R.styleable.LayoutRadioButton_childLayout, -1);
		if (layoutId != -1) {
			// inflate the layout
			View inflated = LayoutInflater.from(context).inflate(layoutId, this, false);
			this.addView(inflated, 1);
		}
		styles.recycle();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public int[] onCreateDrawableState(final int extraSpace) {
		// extraSpace + 1 reserves room for the checked state merged below.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void setChecked(final boolean checked) {
		// The image is set on every call. The drawable state is refreshed only when the checked
		// value changes.
		image.setImageResource(checked ? R.drawable.radio_button_selected : R.drawable.radio_button_unselected);
		if (checked != this.checked) {
			this.checked = checked;
			this.refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);	
	}

}
