/*
 * Checks that a CMS key-value map has both terms-and-conditions entries with non-empty values, and
 * returns the same map unchanged if so. Otherwise it throws ServerDataException.
 */
package util.idinmapper

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter

class CmsKeyValidator : Converter<Map<String, String>, Map<String, String>> {
    override fun convert(input: Map<String, String>): Map<String, String> {
        if (input.isEmpty()) {
            throw ServerDataException(IceException.IceExceptionType.SERVER);
        }

        val keyTermsAndConditionsPdf: String = "termsandConditionsIdinPdf";
        val keyTermsAndConditionsWeb: String = "visualBankingTermsandConditionsIdin";

        val hasTerms1 = input.containsKey(keyTermsAndConditionsPdf);
        val hasTerms2 = input.containsKey(keyTermsAndConditionsWeb);

        // withDefault only changes getValue, so a missing key reads as an empty string instead of
        // throwing NoSuchElementException.
        val term1 = input.withDefault { "" }.getValue(keyTermsAndConditionsWeb) != "";
        val term2 = input.withDefault { "" }.getValue(keyTermsAndConditionsPdf) != "";

        // An empty map is thrown as SERVER, while a missing or empty term is thrown as NETWORK.
        if (!hasTerms1 || !hasTerms2 || !term1 || !term2) {
            throw ServerDataException(IceException.IceExceptionType.NETWORK, "CMS key not found or value is empty");
        }

        return input;
    }
}
