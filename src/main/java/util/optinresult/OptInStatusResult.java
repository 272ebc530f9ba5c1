package util.optinresult;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatableData;

import util.bak.annotations.NotNull;

public class OptInStatusResult extends BaseAbnServerResult {

    @NotNull
    public OptInStatus userOptInRegistrationStatus;

    public static class OptInStatus extends ValidatableData {

        /**
         * This is a primitive, so it holds false whenever it is never set.
         */
        public boolean hasUserOptedIn;
    }
}
