/*
 * Holds the terms text, privacy statement, a PDF location and a product type as a plain bean.
 * OptInNetworkService.submitOptInRequest serializes the whole object with Gson as the POST body,
 * so each field name becomes its JSON key.
 */
package util.optin;

import com.calrinor.nl.mobile.payments.shared.registration.OptInProductType;

public class OptInTerms {

    private String termsAndConditions;

    private String privacyStatement;

    /**
     * No SerializedName renames this field, so its JSON key is pdfUrl; Gson leaves out null fields
     * by default.
     */
    private String pdfUrl;

    private OptInProductType productType;

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getPrivacyStatement() {
        return privacyStatement;
    }

    public void setPrivacyStatement(String privacyStatement) {
        this.privacyStatement = privacyStatement;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public OptInProductType getProductType() {
        return productType;
    }

    public void setProductType(OptInProductType productType) {
        this.productType = productType;
    }
}
