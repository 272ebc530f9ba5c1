package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

/**
 * Action which user can perform in accordance with a transaction
 */
public enum MutationActionName {
	NEW("NEW"),
	INVOICE("INVOICE"),
	REQUEST_REFUND("REQUEST_REFUND"),
	MANAGE("MANAGE");

	/**
	 * toString returns this text, which equals each constant's name.
	 */
	private final String text;

	MutationActionName(final String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}	
}
