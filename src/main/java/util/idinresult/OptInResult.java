/*
 * Models the server's opt-in response: the object under the JSON key "OptIn" carries the product
 * type, whether the user opted in, and the item to sign.
 */
package util.idinresult;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.shared.registration.OptInProductType;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SignItemResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;
import com.google.gson.annotations.SerializedName;

/**
 * iDIN opt in result object
 */
public class OptInResult extends BaseAbnServerResult {

    @SerializedName(value = "OptIn")
    @NotNull
    public OptInDetails optIn;

    // region OptInDetails
    public static class OptInDetails extends ValidatedObjectKt {
        @NotNull
        public OptInProductType productType;
        /**
         * Primitive boolean, so a missing key is read as false.
         */
        public boolean hasUserOptedIn;
        @NotNull
        public SignItemResult signItem;
    }
    // endregion
}
