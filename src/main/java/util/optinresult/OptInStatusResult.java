/*
 * Models the status reply read by getOptInProductInfo: a required nested object whose boolean says
 * whether the user has opted in.
 */
package util.optinresult;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

public class OptInStatusResult extends BaseAbnServerResult {

    @NotNull
    public OptInStatus userOptInRegistrationStatus;

    public static class OptInStatus extends ValidatedObjectKt {

        public boolean hasUserOptedIn;
    }
}
