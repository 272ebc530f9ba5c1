/*
 * Maps a terms item to its title resource and to the call that fetches its text. The item is
 * chosen by its enum ordinal in the screen arguments. Each load passes the current language and
 * the caller's handler, which receives the result.
 */
package com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsdetails;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.about.infoterms.shared.InfoTermsAndConditionsItem;

import util.creditcards.view.CreditCardsView;
import util.handler.StandardResultHandler;
import util.idin.IdinService;
import util.itemcache.ItemStoreView;
import util.locale.LocaleSettings;
import util.registration.RegistrationService;
import util.tracker.StateTracker;

/**
 * Loads the text of one terms item, in the app's language, from the service that holds it.
 */
class InfoTermsDetailsPresenter {
	private final LocaleSettings localeSettings;
	private final CreditCardsView creditCardsView;
	private final ItemStoreView itemStoreView;
	private final IdinService idinService;

	InfoTermsDetailsPresenter(final LocaleSettings localeSettings, final RegistrationService registrationService,
			final CreditCardsView creditCardsView, final ItemStoreView itemStoreView, final IdinService idinService,
			final StateTracker stateTracker) {
		this.localeSettings = localeSettings;
		this.creditCardsView = creditCardsView;
		this.itemStoreView = itemStoreView;
		this.idinService = idinService;
	}

	InfoTermsAndConditionsItem parseItem(final Bundle args) {
		// The argument holds the constant's ordinal. Bundle.getInt returns 0 when the key is
		// missing, which gives the first constant, and an ordinal outside the enum throws
		// ArrayIndexOutOfBoundsException.
		return InfoTermsAndConditionsItem.values()[args.getInt("extra_param_item")];
	}

	int getTitleResId(final InfoTermsAndConditionsItem item) {
		return item.getStringRes();
	}

	void loadTermsText(final InfoTermsAndConditionsItem item, final StandardResultHandler<String> handler) {
		// Four items have their own source: ICS terms come from the credit cards view, iDIN terms
		// from the iDIN service, and the multibanking terms and user instructions from the item
		// store under fixed keys. Every other item falls through to the general terms text in the
		// item store.
		switch (item) {
			case ICS_TERMS_AND_CONDITIONS:
				creditCardsView.loadTermsAndConditions(localeSettings.getLanguage(), handler);
				break;
			case IDIN_TERMS_AND_CONDITIONS:
				idinService.fetchTermsText(handler, localeSettings.getLanguage(), false);
				break;
			case EXTERNAL_ACCOUNTS_TERMS_AND_CONDITIONS:
				itemStoreView.fetchItemText("visualBankingTermsandConditionsMultibanking", false, localeSettings.getLanguage(), handler);
				break;
			case USER_INSTRUCTIONS:
				itemStoreView.fetchItemText("visualBankingUserInstructions", false, localeSettings.getLanguage(), handler);
				break;
			default:
				itemStoreView.fetchItemText("visualBankingTermsAndConditions", false, localeSettings.getLanguage(), handler);
		}
	}
}
