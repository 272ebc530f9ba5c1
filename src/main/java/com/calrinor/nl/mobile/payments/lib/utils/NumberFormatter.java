package com.calrinor.nl.mobile.payments.lib.utils;

public class NumberFormatter {

	public static String formatNumber(long number) {
		return formatNumberWithDots(number, true);
	}

	/**
	 * Numbers shorter than nine digits get a 'P' prefix; longer numbers are optionally grouped with dots.
	 */
	public static String formatNumberWithDots(long number, boolean includeDots) {
		// Zero and negative numbers give an empty string, not a prefixed one.
		if (number <= 0L) {
			return "";
		}

		StringBuilder builder = new StringBuilder(String.valueOf(number));
		if (builder.length() < 9) {
			builder.insert(0, 'P');
		} else if (includeDots) {
			if (builder.length() == 9) {
				builder.insert(2, '.');
				builder.insert(5, '.');
				builder.insert(8, '.');
			} else {
				builder.insert(3, '.');
				builder.insert(6, '.');
				builder.insert(9, '.');
			}
		}

		return builder.toString();
	}
}
