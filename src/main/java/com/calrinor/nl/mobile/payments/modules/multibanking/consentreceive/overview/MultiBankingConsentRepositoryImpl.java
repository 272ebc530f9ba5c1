/*
 * Gives the overview screen its opt-in status and consent removal, looking up each dependency from
 * Koin at the moment of the call. Revoking always clears notifications, and also clears the stored
 * external accounts when the new account overview toggle is on.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.overview;

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker;

import util.contracts3.ExternalAccountsRepository;
import org.koin.java.KoinJavaComponent;
import util.itemcache.ItemStoreView;
import util.handler.FragmentTaskHandler;

public class MultiBankingConsentRepositoryImpl implements MultiBankingConsentRepository {

	@Override
	public void fetchOptInStatus(FragmentTaskHandler<Boolean> taskHandler) {
		KoinJavaComponent.get(ItemStoreView.class).fetchItemFlag(taskHandler);
	}

	@Override
	public void revokeConsent() {
		KoinJavaComponent.get(ItemStoreView.class).clearNotifications();

		// Accounts are cleared only under this toggle; when it is off, revoking clears
		// notifications alone.
		if (KoinJavaComponent.get(FeatureToggleChecker.class).isNewAccountOverview()) {
			KoinJavaComponent.get(ExternalAccountsRepository.class).clearAccounts();
		}
	}
}
