/*
 * Formats card numbers into space-separated groups of four and back again; a null input returns
 * null.
 */
package com.calrinor.nl.mobile.payments.lib.utils;

public class CardNumberFormatter {

	public static String groupInFours(String cardNumber) {
		if (cardNumber == null) {
			return null;
		}
		// Each run of four characters gets a space appended, so "12345678" becomes "1234 5678 "
		// and trim then drops the trailing space.
		return cardNumber.replaceAll("(.{4})", "$0 ").trim();
	}

	public static String removeSpaces(String cardNumber) {
		if (cardNumber == null) {
			return null;
		}
		return cardNumber.replaceAll(" ", "");
	}
}
