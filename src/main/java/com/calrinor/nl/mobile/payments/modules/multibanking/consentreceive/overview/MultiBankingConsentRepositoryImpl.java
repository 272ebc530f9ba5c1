package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.overview;

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker;

import util.contracts3.ExternalAccountsRepository;
import util.convert.ServiceLocator;
import util.itemcache.ItemStoreView;
import util.handler.FragmentTaskHandler;

public class MultiBankingConsentRepositoryImpl implements MultiBankingConsentRepository {

	@Override
	public void fetchOptInStatus(FragmentTaskHandler<Boolean> taskHandler) {
		ServiceLocator.get(ItemStoreView.class).fetchItemFlag(taskHandler);
	}

	@Override
	public void revokeConsent() {
		// Notifications are always cleared. Stored external accounts are cleared only while
		// isNewAccountOverview is on.
		ServiceLocator.get(ItemStoreView.class).clearNotifications();

		if (ServiceLocator.get(FeatureToggleChecker.class).isNewAccountOverview()) {
			ServiceLocator.get(ExternalAccountsRepository.class).clearAccounts();
		}
	}
}
