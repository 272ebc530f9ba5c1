package com.calrinor.nl.mobile.payments.shared.models.data.result;

import util.serialization.ApiValue;

/**
 * FUND carries the ApiValue "INVFUND", so its constant name and its ApiValue differ.
 */
public enum TasklistFundType {
    @ApiValue(value = "STOCK") STOCK,
    @ApiValue(value = "BOND") BOND,
    @ApiValue(value = "OPTION") OPTION,
    @ApiValue(value = "INVFUND") FUND
}
