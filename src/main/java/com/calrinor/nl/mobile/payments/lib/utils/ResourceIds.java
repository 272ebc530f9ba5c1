/*
 * Holds fixed integer resource identifiers for two drawables and one row layout, grouped in nested
 * constant holder classes.
 */
package com.calrinor.nl.mobile.payments.lib.utils;

public final class ResourceIds {

	public static final class DrawableIds {
		public static final int firstIconId = 2131232193;
		public static final int secondIconId = 2131232632;
	}

	public static final class LayoutIds {
		public static final int rowLayoutId = 2130969052;
	}

}
