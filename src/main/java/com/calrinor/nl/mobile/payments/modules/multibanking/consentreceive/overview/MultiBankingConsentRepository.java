package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.overview;

import util.handler.FragmentTaskHandler;

/**
 * Supplies the multibanking opt-in flag and clears consent data. The flag arrives through the task
 * handler, and revoking reports no result.
 */
public interface MultiBankingConsentRepository {

	/**
	 * Fetches the status of the opt-in.
	 *
	 * @param taskHandler the task handler that will handle any resulting data from the operation
	 */
	void fetchOptInStatus(FragmentTaskHandler<Boolean> taskHandler);

	/**
	 * Removes the relevant consent related data.
	 */
	void revokeConsent();
}
