package com.calrinor.nl.mobile.payments.modules.ideal.data.domain;

import util.api.ApiValue;

/**
 * This enum represents statuses which occur currently in iDeal result
 */
public enum IdealStatus {
    @ApiValue(value = "OPEN")
    OPEN,
    @ApiValue(value = "VALID")
    SUCCESS,
    @ApiValue(value = "FAILURE")
    FAILURE,
    @ApiValue(value = "EXPIRED")
    EXPIRED,
    @ApiValue(value = "CANCELLED")
    CANCELLED,
    @ApiValue(value = "SIGNED")
    SIGNED,
}
