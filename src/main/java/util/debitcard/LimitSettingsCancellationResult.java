/*
 * Server result for a limit cancellation. It reuses the geo profile response type, so the reply
 * carries the same required TpsIdentifier.
 */
package util.debitcard;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import util.bak.annotations.NotNull;

public class LimitSettingsCancellationResult extends BaseAbnServerResult {
    @NotNull
    public GeoProfileSettingsUpdateResult.GeoProfileUpdateResponse limitsettingscancellationresponse;
}
