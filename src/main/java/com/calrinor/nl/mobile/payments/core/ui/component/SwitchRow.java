/*
 * Row with an icon, a title, a sub-title and a switch, set from XML attributes or from setters.
 * Each stored value has an update method that shows its view when the value is non-null and hides
 * it otherwise. Checked changes from the switch go to one optional listener, and the checked state
 * itself lives only in the Switch.
 */
package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;

/**
 * A row with an image, a title, a sub-title, and a switch(toggle) button.
 */
public class SwitchRow extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

	@util.inject.ViewId(id = R.id.row_image)
	private ImageView iconView;

	@util.inject.ViewId(id = R.id.row_title)
	private TextView titleView;

	@util.inject.ViewId(id = R.id.row_sub_title)
	private TextView subTitleView;

	@util.inject.ViewId(id = R.id.row_switch)
	private Switch switchView;

	private Drawable icon;

	private String title;

	private String subTitle;

	private int backgroundResId;

	private CompoundButton.OnCheckedChangeListener listener;
	
	public SwitchRow(Context context) {
		super(context);
		// With no attributes the attribute block is skipped, so the icon and text views keep their
		// layout defaults until a setter runs.
		initView(context, null);
	}

	public SwitchRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public SwitchRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.switch_row_layout, this);
		// Fills the annotated view fields, so it must run after inflation and before any update
		// method or the switch listener uses them.
		com.eldevex.icelibs.ui.activity.ViewInjector.injectInto(this, this, SwitchRow.class.getSuperclass());
		setOrientation(HORIZONTAL);

		if (attrs != null) {
			TypedArray attrsArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwitchRow, 0, 0);
			title = attrsArray.getString(R.styleable.SwitchRow_title);
			subTitle = attrsArray.getString(R.styleable.SwitchRow_subTitle);
			icon = attrsArray.getDrawable(R.styleable.SwitchRow_icon);
			// With no background attribute the id is -1. That fails the >= 0 check in
			// updateBackground, so the background from style or theme stays.
			backgroundResId = attrsArray.getResourceId(R.styleable.SwitchRow_background, -1);
			attrsArray.recycle();
			updateIcon();
			updateTitle();
			updateSubTitle();
			updateBackground();
		}

		// The row is the switch's own listener and relays each change to the listener set through
		// setListener.
		switchView.setOnCheckedChangeListener(this);
	}

	private void updateIcon() {
		iconView.setVisibility(icon != null ? VISIBLE : GONE);
		if (icon != null) {
			iconView.setImageDrawable(icon);
		}
	}

	private void updateTitle() {
		titleView.setVisibility(title != null ? VISIBLE : GONE);
		if (title != null) {
			titleView.setText(title);
		}
	}

	private void updateSubTitle() {
		subTitleView.setVisibility(subTitle != null ? VISIBLE : GONE);
		if (subTitle != null) {
			subTitleView.setText(subTitle);
		}
	}

	private void updateBackground() {
		// An id of 0 passes this check, and setBackgroundResource(0) clears the background.
		if (this.backgroundResId >= 0) {
			setBackgroundResource(backgroundResId);
		}
	}

	public boolean isChecked() {
		return switchView.isChecked();
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A change with no listener set is dropped; setChecked also ends up here when it changes
		// the switch state.
		if (listener != null) {
			listener.onCheckedChanged(buttonView, isChecked);
		}
	}

	/**
	 * Takes a resource id, not a Drawable, so it overloads View.setBackground(Drawable) rather
	 * than overriding it.
	 */
	public void setBackground(int backgroundResId) {
		this.backgroundResId = backgroundResId;
		updateBackground();
	}

	public void setChecked(boolean isChecked) {
		switchView.setChecked(isChecked);
	}

	/**
	 * Passing null hides the icon view; setTitle and setSubTitle do the same for their texts.
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
		updateIcon();
	}

	public void setListener(CompoundButton.OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
		updateSubTitle();
	}

	public void setTitle(String title) {
		this.title = title;
		updateTitle();
	}

}
