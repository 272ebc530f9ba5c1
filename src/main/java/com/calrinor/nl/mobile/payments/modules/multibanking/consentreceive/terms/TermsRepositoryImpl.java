/*
 * Implements TermsRepository by looking up shared services through Koin on every call, not by
 * holding them in fields. The language comes from LocaleSettings. Terms, privacy statement and
 * signing items come from ItemStoreView, and each handler is passed straight through.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.terms;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;

import java.util.Map;

import util.handler.StandardResultHandler;
import org.koin.java.KoinJavaComponent;
import util.locale.LocaleSettings;
import util.itemcache.ItemStoreView;

public class TermsRepositoryImpl implements TermsRepository {

    @Override
    public Language getLanguage() {
        return KoinJavaComponent.get(LocaleSettings.class).getLanguage();
    }

    @Override
    public void fetchTerms(String termsKey, String termsPdfKey, boolean refetch, Language language, StandardResultHandler<Map<String, String>> taskHandler) {
        // Both keys go to fetchItemSettings in one call, and the caller reads the resulting map
        // with those same keys.
        KoinJavaComponent.get(ItemStoreView.class).fetchItemSettings(termsKey, termsPdfKey, refetch, language, taskHandler);
    }

    @Override
    public void fetchPrivacyStatement(String key, boolean refetch, Language language, StandardResultHandler<String> taskHandler) {
        KoinJavaComponent.get(ItemStoreView.class).fetchItemLabel(key, refetch, language, taskHandler);
    }

    @Override
    public void fetchSigningBasket(StandardResultHandler<SigningItems> taskHandler) {
        // The signing basket comes from loadIdinData on the same item store.
        KoinJavaComponent.get(ItemStoreView.class).loadIdinData(taskHandler);
    }
}
