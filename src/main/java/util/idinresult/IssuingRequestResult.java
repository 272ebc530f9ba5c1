package util.idinresult;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

import util.bak.annotations.NotNull;
import com.google.gson.annotations.SerializedName;

/**
 * iDIN issuing request result object
 */
public class IssuingRequestResult extends BaseAbnServerResult {

    /**
     * Mapped through SerializedName to the "IssuingRequest" key and required during validation.
     */
    @SerializedName(value = "IssuingRequest")
    @NotNull
    public SessionInfo issuingRequest;

    // region Session info
    public static class SessionInfo extends ValidatedObjectKt {
        @NotNull
        public UserInfo loggedInUser;
        public String returnUrl;
        @NotNull
        public List<IssuingRequestInfoResult.ProductDetails> products;
        @NotNull
        public List<Object> actions;
    }
    // endregion

    // region User info
    public static class UserInfo extends ValidatedObjectKt {
        @NotNull
        public OptInState optIn;
    }
    // endregion

    // region Opt in state
    public static class OptInState extends ValidatedObjectKt {
        /**
         * Primitive boolean, so an absent value reads as false.
         */
        public boolean hasUserOptedIn;
    }
    // endregion
}
