/*
 * Single-line info banner that starts hidden and appears when show gets non-empty text, together
 * with an info icon and a click listener. The constructor styles the container, inflates the
 * message layout into it and forces the text onto one ellipsized line.
 */
package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;

/**
 * A system disturbance notification.
 * Can be used to show short (1 line) system notifications. 
 */
public class ShortDisturbanceView extends LinearLayout {

	private TextView messageText;

	public ShortDisturbanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
		setBackgroundColor(ContextCompat.getColor(context, R.color.core_disturbance_notification_background));
		setGravity(Gravity.CENTER);
		inflate(context, R.layout.short_disturbance_message, this);
		setOrientation(VERTICAL);
		messageText = (TextView) findViewById(R.id.short_disturbance_message_text);
		// getDimension returns pixels, so the size is set in PX units to avoid a second scaling.
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.core_text_small));
		messageText.setSingleLine();
		messageText.setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * Hide the notification.
	 */
	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * Show a message on the notification.
	 * @param message Message to show.
	 * @param infoClickListener Listener to notify on click. 
	 */
	public void show(CharSequence message, OnClickListener infoClickListener) {
		// A null or empty message leaves the view, its listener and its text unchanged, so a
		// hidden banner stays hidden.
		if (message != null && message.length() > 0) {
			setOnClickListener(infoClickListener);
			messageText.setText(message);
			messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.core_icon_infogrey,0, 0, 0);
			// The padding is 20 raw pixels and is not scaled by density.
			messageText.setCompoundDrawablePadding(20);
			setVisibility(View.VISIBLE);
		}
	}

	public View getContentView() {
		return messageText;
	}
}
