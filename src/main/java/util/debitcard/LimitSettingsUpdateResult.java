/*
 * Server result for a limit update, reusing GeoProfileUpdateResponse so the reply holds a required
 * TpsIdentifier.
 */
package util.debitcard;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import util.bak.annotations.NotNull;

public class LimitSettingsUpdateResult extends BaseAbnServerResult {
    @NotNull
    public GeoProfileSettingsUpdateResult.GeoProfileUpdateResponse limitsettingsupdateresponse;
}
