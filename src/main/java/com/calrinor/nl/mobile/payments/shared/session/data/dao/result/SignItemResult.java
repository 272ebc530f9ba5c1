/*
 * Holds the result of signing an item: its sign item id and its source id, both required.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import com.google.gson.annotations.SerializedName;
import util.bak.annotations.NotNull;

/**
 * Data class for the response of a signing process.
 */
public class SignItemResult extends ValidatedObjectKt
{
    /**
     * Accepts the id from the key signItemId, id or itemId.
     */
    @SerializedName(value = "signItemId", alternate = { "id", "itemId" })
    @NotNull
    public String signItemId;
    @NotNull
    public String sourceId;
}
