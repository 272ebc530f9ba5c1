package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import util.serialization.ApiValue;

public enum Condition {
    @ApiValue(value = "STOP_LOSS")
    STOP_LOSS,

    @ApiValue(value = "COMBI")
    COMBI,

    /**
     * The server value is "AT_BEST" while the constant is named ATBEST.
     */
    @ApiValue(value = "AT_BEST")
    ATBEST,

    @ApiValue(value = "LIMIT")
    LIMIT

}
