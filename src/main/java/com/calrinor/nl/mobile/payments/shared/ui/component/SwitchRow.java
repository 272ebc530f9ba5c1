/*
 * Settings-style row of an icon, a title, a subtitle and a Switch, inflated into a horizontal
 * LinearLayout. Title, subtitle, icon and background are each stored in a field and pushed to the
 * views by a matching update method, which hides the view when the value is null; XML attributes
 * fill the fields once, and the setters do so later. Checked changes of the switch reach the
 * optional SwitchRowListener, and the checked state survives recreation through
 * SwitchRowSavedState.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import util.parcel.ParcelUtils;

public class SwitchRow extends LinearLayout implements CompoundButton.OnCheckedChangeListener
{
	private ImageView iconView;
	private TextView titleView;
	private TextView subTitleView;
	private Switch toggle;

	private String title;
	private String subTitle;

	private Drawable icon;
	private int backgroundResId;

	private SwitchRowListener listener;

	public SwitchRow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs)
	{
		LayoutInflater.from(context).inflate(R.layout.switch_row, this);

		iconView = (ImageView) findViewById(R.id.switch_row_icon);
		titleView = (TextView) findViewById(R.id.switch_row_title);
		subTitleView = (TextView) findViewById(R.id.switch_row_sub_title);
		toggle = (Switch) findViewById(R.id.switch_row_toggle);

		setOrientation(LinearLayout.HORIZONTAL);

		// Without attrs no update method runs, so the views keep whatever the inflated layout
		// gives them.
		if (attrs != null) {
			TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwitchRow, 0, 0);

			// getString and getDrawable give null for a missing attribute, which the update
			// methods turn into a GONE view.
			title = typedArray.getString(R.styleable.SwitchRow_title);
			subTitle = typedArray.getString(R.styleable.SwitchRow_subTitle);
			icon = typedArray.getDrawable(R.styleable.SwitchRow_icon);
			backgroundResId = typedArray.getResourceId(R.styleable.SwitchRow_background, -1);

			typedArray.recycle();

			updateIcon();
			updateTitle();
			updateSubTitle();
			updateBackground();

		}

		// The listener is attached last and fires for changes made through setChecked as well as
		// for taps, so restoring state also notifies a set SwitchRowListener when the value
		// differs.
		toggle.setOnCheckedChangeListener(this);
	}

	public void setListener(SwitchRowListener listener)
	{
		this.listener = listener;
	}

	private void updateIcon()
	{
		iconView.setVisibility(icon != null ? VISIBLE : GONE);
		if (icon != null) {
			iconView.setImageDrawable(icon);
		}
	}

	private void updateTitle()
	{
		titleView.setVisibility(title != null ? VISIBLE : GONE);
		if (title != null) {
			titleView.setText(title);
		}
	}

	private void updateSubTitle()
	{
		subTitleView.setVisibility(subTitle != null ? VISIBLE : GONE);
		if (subTitle != null) {
			subTitleView.setText(subTitle);
		}
	}

	private void updateBackground()
	{
		// -1 (no background attribute) fails this check, so the existing background stays.
		if (backgroundResId >= 0) {
			setBackgroundResource(backgroundResId);
		}
	}

	/**
	 * This takes a resource id rather than a Drawable, so it overloads View.setBackground; any
	 * negative id is ignored by updateBackground.
	 */
	public void setBackground(int backgroundResId)
	{
		this.backgroundResId = backgroundResId;
		updateBackground();
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
		updateTitle();
	}

	public void setSubTitle(String subTitle)
	{
		this.subTitle = subTitle;
		updateSubTitle();
	}

	public Drawable getIcon()
	{
		return icon;
	}

	public void setIcon(Drawable icon)
	{
		this.icon = icon;
		updateIcon();
	}

	public void setChecked(boolean checked)
	{
		toggle.setChecked(checked);
	}

	public boolean isChecked()
	{
		return toggle.isChecked();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (listener != null) {
			listener.onRowCheckedChanged(this, isChecked);
		}
	}

	@Override protected Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		SwitchRowSavedState savedState = new SwitchRowSavedState(superState);
		savedState.checked = isChecked();
		return savedState;
	}

	@Override protected void onRestoreInstanceState(Parcelable state)
	{
		// The cast assumes the state came from onSaveInstanceState above; the parent's part is
		// restored first, then the toggle.
		SwitchRowSavedState savedState = (SwitchRowSavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		setChecked(savedState.checked);
	}

	public interface SwitchRowListener
	{
		void onRowCheckedChanged(View view, boolean isChecked);
	}

	public static class SwitchRowSavedState extends BaseSavedState
	{
		/**
		 * Both Creator entry points delegate to the private Parcel constructor, which must read
		 * fields in the order writeToParcel wrote them.
		 */
		public static final Creator<SwitchRowSavedState> CREATOR = new Creator<SwitchRowSavedState>() {
			public SwitchRowSavedState readSavedState(Parcel in)
			{
				return new SwitchRowSavedState(in);
			}

			public SwitchRowSavedState[] newSavedStateArray(int size)
			{
				return new SwitchRowSavedState[size];
			}

			public SwitchRowSavedState createFromParcel(Parcel in)
			{
				return this.readSavedState(in);
			}

			public SwitchRowSavedState[] newArray(int size)
			{
				return this.newSavedStateArray(size);
			}
		};

		private boolean checked;

		SwitchRowSavedState(Parcelable superState)
		{
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);

			// The checked flag is written after the parent state and read back in the same order
			// in the Parcel constructor.
			ParcelUtils.writeBoolean(out, checked);
		}

		private SwitchRowSavedState(Parcel in)
		{
			super(in);

			checked = ParcelUtils.readBoolean(in);
		}
	}
}
