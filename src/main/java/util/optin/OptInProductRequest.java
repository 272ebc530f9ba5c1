/*
 * Holds a single product type as a plain bean that OptInNetworkService serializes with Gson as the
 * PUT body for opt-in confirmation.
 */
package util.optin;

import com.calrinor.nl.mobile.payments.shared.registration.OptInProductType;

public class OptInProductRequest {

    private OptInProductType productType;

    public OptInProductType getProductType() {
        return productType;
    }

    public void setProductType(OptInProductType productType) {
        this.productType = productType;
    }
}
