/*
 * Pairs the item instructions of a signing basket with the server errors that came with them. Both
 * are fixed in the constructor, with no setters, and are read back through getters.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import java.util.List;

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;

public class SigningBasketOutcome {

	private SigningItems signingBasketItemsInstructions;
	private List<AbnServerError> serverErrorList;

	/**
	 * Both references are stored exactly as passed, so either one may be null if the caller
	 * supplies null.
	 */
	public SigningBasketOutcome(SigningItems signingBasketItemsInstructions, List<AbnServerError> serverErrorList) {
		this.signingBasketItemsInstructions = signingBasketItemsInstructions;
		this.serverErrorList = serverErrorList;
	}

	public SigningItems getSigningBasketItemsInstructions() {
		return signingBasketItemsInstructions;
	}

	public List<AbnServerError> getServerErrorList() {
		return serverErrorList;
	}
}
