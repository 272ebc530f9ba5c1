/*
 * Gson order-condition values; only ATBEST differs from its wire name AT_BEST, so it needs its
 * annotation to map.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.google.gson.annotations.SerializedName;

public enum Condition {
    @SerializedName(value = "STOP_LOSS")
    STOP_LOSS,

    @SerializedName(value = "COMBI")
    COMBI,

    @SerializedName(value = "AT_BEST")
    ATBEST,

    @SerializedName(value = "LIMIT")
    LIMIT

}
