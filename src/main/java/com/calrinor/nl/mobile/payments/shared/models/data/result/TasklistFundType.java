package com.calrinor.nl.mobile.payments.shared.models.data.result;

import com.google.gson.annotations.SerializedName;

/**
 * FUND carries the SerializedName "INVFUND", so its constant name and its SerializedName differ.
 */
public enum TasklistFundType {
    @SerializedName(value = "STOCK") STOCK,
    @SerializedName(value = "BOND") BOND,
    @SerializedName(value = "OPTION") OPTION,
    @SerializedName(value = "INVFUND") FUND
}
