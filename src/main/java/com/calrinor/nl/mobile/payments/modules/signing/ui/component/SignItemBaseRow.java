/*
 * Abstract vertical row that reads the signIconEnabled XML attribute, inflates a shared base
 * layout into itself and then passes its main content container to the subclass's inflateContent.
 * All of this happens in the constructor, so subclasses run inflateContent and may call
 * isSignIconEnabled before their own constructor bodies execute.
 */
package com.calrinor.nl.mobile.payments.modules.signing.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject;

/**
 * Base class for the sign item row.
 */
public abstract class SignItemBaseRow extends LinearLayout
{

	/**
	 * Stays false when the row is built without attributes; the default of true only applies when
	 * attrs is present.
	 */
	private boolean signIconEnabled;

	protected abstract void inflateContent(ViewGroup container);

	public abstract void setContentData(TaskListObject object);

	public SignItemBaseRow(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initLayout(context, attrs);
	}

	private void initLayout(Context context, AttributeSet attrs)
	{
		if (attrs != null)
		{
			final int default_attr = 0;
			// The array must be recycled once read.
			final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SignItemBaseRow, default_attr, default_attr);

			signIconEnabled = a.getBoolean(R.styleable.SignItemBaseRow_signIconEnabled, true);

			a.recycle();
		}

		// The base layout is inflated before inflateContent is called, because that call needs
		// main_content_container to exist.
		LayoutInflater.from(context).inflate(getLayoutResId(), this, true);

		setOrientation(VERTICAL);

		inflateContent((ViewGroup) findViewById(R.id.main_content_container));
	}

	protected boolean isSignIconEnabled()
	{
		return signIconEnabled;
	}

	private int getLayoutResId()
	{
		return R.layout.sign_item_base_layout;
	}
}
