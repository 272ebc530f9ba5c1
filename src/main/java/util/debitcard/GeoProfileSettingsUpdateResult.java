/*
 * Server result for a geo profile settings update; its response holds a TpsIdentifier of two
 * required strings. The nested GeoProfileUpdateResponse is reused by the limit update and limit
 * cancellation results.
 */
package util.debitcard;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

public class GeoProfileSettingsUpdateResult extends BaseAbnServerResult {
    @NotNull
    public GeoProfileUpdateResponse geoprofilesettingsupdateresponse;

    public static class GeoProfileUpdateResponse extends ValidatedObjectKt {
        @NotNull
        public TpsIdentifier id;
    }

    public static class TpsIdentifier extends ValidatedObjectKt {
        @NotNull
        public String sourceId;
        @NotNull
        public String tpsId;
    }
}
