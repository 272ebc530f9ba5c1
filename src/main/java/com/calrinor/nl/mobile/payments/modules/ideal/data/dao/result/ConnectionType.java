package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.google.gson.annotations.SerializedName;

/**
 * Each constant maps to the single-letter code in its SerializedName annotation.
 */
public enum ConnectionType {
    /**
     * Connected.
     */
    @SerializedName(value = "C")
    CONNECTED,

    /**
     * End to end.
     */
    @SerializedName(value = "E")
    ENDTOEND,

    /**
     * Unconnected.
     */
    @SerializedName(value = "U")
    UNCONNECTED
}
