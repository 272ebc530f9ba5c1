package com.calrinor.nl.mobile.payments.modules.ideal.data.domain;

import com.google.gson.annotations.SerializedName;

/**
 * This enum represents statuses which occur currently in iDeal result
 */
public enum IdealStatus {
    @SerializedName(value = "OPEN")
    OPEN,
    @SerializedName(value = "VALID")
    SUCCESS,
    @SerializedName(value = "FAILURE")
    FAILURE,
    @SerializedName(value = "EXPIRED")
    EXPIRED,
    @SerializedName(value = "CANCELLED")
    CANCELLED,
    @SerializedName(value = "SIGNED")
    SIGNED,
}
