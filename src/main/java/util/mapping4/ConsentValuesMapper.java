/*
 * Builds MUL opt-in terms from the CMS values the presenter collected. Every entry in the map must
 * have a non-empty value, and the PDF link, privacy statement and terms texts must all be present
 * under their fixed keys; any breach throws a CLIENT ServerDataException. Extra keys are allowed
 * but are still checked for emptiness.
 */
package util.mapping4;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.shared.registration.OptInProductType;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.HashMap;
import java.util.Map;

import util.converter.Converter;
import util.optin.OptInTerms;

public class ConsentValuesMapper implements Converter<Map<String, String>, OptInTerms> {

    @Override
    public OptInTerms convert(Map<String, String> consents) throws ServerDataException {
        // Copy of the checked values; only the three fixed keys are read from it.
        Map<String, String> archived = new HashMap<>();
        OptInTerms optInTerms = new OptInTerms();

        // A null or empty map is rejected outright, for example when loadIdinData runs before any
        // CMS text has been cached.
        if (consents != null && !consents.isEmpty()) {
            for (Map.Entry<String, String> entry : consents.entrySet()) {
                String consent = requireValue(entry.getKey(), entry.getValue());
                archived.put(entry.getKey(), consent);
            }
            optInTerms.setPdfUrl(archived.get("termsandConditionsMultibankingPdf"));
            optInTerms.setPrivacyStatement(archived.get("visualBankingPrivacyStatementMultibanking"));
            optInTerms.setTermsAndConditions(archived.get("visualBankingTermsandConditionsMultibanking"));
            optInTerms.setProductType(OptInProductType.MUL);
        } else { // Empty.
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, "Cannot archive values because they are empty.");
        }

        // Abort if any of the required values is missing.
        if (TextUtils.isEmpty(optInTerms.getPdfUrl()) || TextUtils.isEmpty(optInTerms.getPrivacyStatement()) || TextUtils.isEmpty(optInTerms.getTermsAndConditions())) {
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, "Cannot archive values because there is an empty value.");
        }
        return optInTerms;
    }

    /**
     * Returns the value unchanged or throws with the offending key in the message; the first empty
     * entry encountered aborts the whole conversion.
     */
    private String requireValue(String key, String value) throws ServerDataException {
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else { // Empty.
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, "Cannot archive '" + key + "' because it has an empty value");
        }
    }
}
