package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.terms;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;

import java.util.Map;

import util.handler.StandardResultHandler;

/**
 * Provides data operations for the multibanking terms and conditions page
 */
public interface TermsRepository {

    /**
     * Multibanking terms key
     */
    String MULTIBANKING_TERMS_KEY = "visualBankingTermsandConditionsMultibanking";

    /**
     * Multibanking terms pdf key
     */
    String MULTIBANKING_TERMS_PDF_KEY = "termsandConditionsMultibankingPdf";

    /**
     * Multibanking privacy statement key
     */
    String MULTIBANKING_PRIVACY_KEY = "visualBankingPrivacyStatementMultibanking";

    /**
     * Retrieve selected language
     *
     * @return selected language
     */
    Language getLanguage();

    /**
     * Fetch terms for the given language
     *
     * @param termsKey
     * @param termsPdfKey
     * @param refetch
     * @param language
     * @param taskHandler
     */
    void fetchTerms(String termsKey, String termsPdfKey, boolean refetch, Language language, StandardResultHandler<Map<String, String>> taskHandler);

    /**
     * Fetch privacy statement for the given language
     *
     * @param key
     * @param refetch
     * @param language
     * @param taskHandler
     */
    void fetchPrivacyStatement(String key, boolean refetch, Language language, StandardResultHandler<String> taskHandler);

    /**
     * Fetch the items to sign
     *
     * @param taskHandler
     */
    void fetchSigningBasket(StandardResultHandler<SigningItems> taskHandler);
}
