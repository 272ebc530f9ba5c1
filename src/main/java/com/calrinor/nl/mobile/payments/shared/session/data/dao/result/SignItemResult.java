package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatableData;
import util.json.JsonKey;
import util.bak.annotations.NotNull;

/**
 * Data class for the response of a signing process.
 */
public class SignItemResult extends ValidatableData
{
    /**
     * Read from signItemId. The keys id and itemId are accepted as alternates.
     */
    @JsonKey(name = "signItemId", alternates = { "id", "itemId" })
    @NotNull
    public String signItemId;
    @NotNull
    public String sourceId;
}
