package util.idinresult;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.shared.registration.OptInProductType;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SignItemResult;
import com.eldevex.icelibs.validation.data.ValidatableObject;

import util.bak.annotations.NotNull;
import util.serialization.ApiValue;

/**
 * iDIN opt in result object
 */
public class OptInResult extends BaseAbnServerResult {

    @ApiValue(value = "OptIn")
    @NotNull
    public OptInDetails optIn;

    // region OptInDetails
    public static class OptInDetails extends ValidatableObject {
        @NotNull
        public OptInProductType productType;
        /**
         * Primitive boolean, so an absent value reads as false.
         */
        public boolean hasUserOptedIn;
        @NotNull
        public SignItemResult signItem;
    }
    // endregion
}
