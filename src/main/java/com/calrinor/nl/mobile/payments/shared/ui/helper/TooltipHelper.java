/*
 * Starts TooltipActivity framing an anchor view's screen bounds when TooltipService reports the
 * key as shown, and resets that key on every call.
 */
package com.calrinor.nl.mobile.payments.shared.ui.helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.TooltipKeyNames;
import com.calrinor.nl.mobile.payments.shared.ui.activity.TooltipActivity;

import util.network.TooltipService;
import org.koin.java.KoinJavaComponent;

/**
 * Helper class for showing tooltips.
 */
public class TooltipHelper {
	public static void showTooltip(final Context context, final TooltipKeyNames tooltipKeyName, final View anchorView, final String text) {
		final TooltipService tooltipService = KoinJavaComponent.get(TooltipService.class);
		if (anchorView != null && tooltipService.isTooltipShown(tooltipKeyName)) {
			tooltipService.hideTooltip(tooltipKeyName);
			// Example: a 200 by 50 view at screen position (100, 400) gives Rect(100, 400, 300,
			// 450).
			final int[] location = new int[2];
			anchorView.getLocationOnScreen(location);
			context.startActivity(TooltipActivity.getStartIntent(
				context,
				null,
				new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight()),
				text));
		}
		// Runs whether or not the activity was started, including when anchorView is null.
		tooltipService.resetTooltip(tooltipKeyName);
	}
}
