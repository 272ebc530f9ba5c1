/*
 * Builds one row of a cosigner list. It inflates a fixed layout into itself and keeps the
 * check-mark image and name views for the two setters. The setters use views looked up at
 * construction, so the inflated layout must contain both ids.
 */
package com.calrinor.nl.mobile.payments.modules.signing.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;

public class CosignerRow extends LinearLayout
{
	private ImageView checkMarkView;
	private TextView nameView;

	public CosignerRow(Context context)
	{
		super(context);
		inflateViews();
	}

	private void inflateViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.component_cosigner_checkmark_row, this, true);

		checkMarkView = (ImageView) findViewById(R.id.cosigner_check_mark);
		nameView = (TextView) findViewById(R.id.cosigner_name);
	}

	/**
	 * True shows the green check-mark drawable and false the pending drawable; each call replaces
	 * the previous image.
	 */
	public void setChecked(boolean checked)
	{
		checkMarkView.setImageResource(checked ? com.calrinor.nl.mobile.payments.R.drawable.core_icon_checkmarkgreen
				: com.calrinor.nl.mobile.payments.R.drawable.core_icon_pending);
	}

	public void setCosignerName(String name)
	{
		nameView.setText(name);
	}
}
