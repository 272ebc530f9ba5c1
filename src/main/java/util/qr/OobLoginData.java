package util.qr;

import com.calrinor.nl.mobile.payments.shared.models.BaseSignResult;

import util.serialization.ApiValue;
import util.serialization.Expose;
import util.bak.annotations.NotNull;

/**
 * Both fields are filled from the QR process details by Gson. QrOobLoginValidator checks them for
 * null.
 */
public class OobLoginData extends BaseSignResult {

    @Expose
    @ApiValue(value = "challenge")
    @NotNull
    public String challenge;

    @Expose
    @ApiValue(value = "challengeHandle")
    @NotNull
    public String challengeHandle;

}
