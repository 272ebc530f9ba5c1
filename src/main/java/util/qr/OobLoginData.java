/*
 * Out-of-band login payload from a scanned QR code: the challenge and its handle, read from the
 * JSON keys of the same names.
 */
package util.qr;

import com.calrinor.nl.mobile.payments.shared.models.BaseSignResult;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import util.bak.annotations.NotNull;

public class OobLoginData extends BaseSignResult {

    @Expose
    @SerializedName(value = "challenge")
    @NotNull
    public String challenge;

    @Expose
    @SerializedName(value = "challengeHandle")
    @NotNull
    public String challengeHandle;

}
