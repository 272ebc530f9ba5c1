package util.idinresult;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatableObject;

import java.util.List;

import util.bak.annotations.NotNull;
import util.serialization.ApiValue;

/**
 * iDIN issuing request result object
 */
public class IssuingRequestResult extends BaseAbnServerResult {

    /**
     * Mapped through ApiValue to the "IssuingRequest" key and required during validation.
     */
    @ApiValue(value = "IssuingRequest")
    @NotNull
    public SessionInfo issuingRequest;

    // region Session info
    public static class SessionInfo extends ValidatableObject {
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
    public static class UserInfo extends ValidatableObject {
        @NotNull
        public OptInState optIn;
    }
    // endregion

    // region Opt in state
    public static class OptInState extends ValidatableObject {
        /**
         * Primitive boolean, so an absent value reads as false.
         */
        public boolean hasUserOptedIn;
    }
    // endregion
}
