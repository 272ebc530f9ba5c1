/*
 * Models the server reply to both opt-in submission and confirmation. The JSON object under
 * userOptInRegistrationResponse is read into a nested RegistrationResponse that holds the item to
 * sign and the product type.
 */
package util.optinresult;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.shared.registration.OptInProductType;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SignItemResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import com.google.gson.annotations.SerializedName;
import util.bak.annotations.NotNull;

public class OptInRegistrationResult extends BaseAbnServerResult {

    /**
     * The annotation maps the longer JSON key to this field, so renaming the field keeps the wire
     * format but changing the annotation value does not.
     */
    @SerializedName(value = "userOptInRegistrationResponse")
    @NotNull
    public RegistrationResponse registrationResponse;

    public static class RegistrationResponse extends ValidatedObjectKt {

        /**
         * Annotated NotNull, unlike productType, which Gson leaves null when the reply omits it.
         */
        @NotNull
        private SignItemResult signItem;

        private OptInProductType productType;

        public SignItemResult getSignItem() {
            return signItem;
        }

        public void setSignItem(SignItemResult signItem) {
            this.signItem = signItem;
        }

        public OptInProductType getProductType() {
            return productType;
        }

        public void setProductType(OptInProductType productType) {
            this.productType = productType;
        }
    }
}
