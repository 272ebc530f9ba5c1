package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import util.mapping.ApiValue;

/**
 * Each constant maps to the single-letter code in its ApiValue annotation.
 */
public enum ConnectionType {
    /**
     * Connected.
     */
    @ApiValue(value = "C")
    CONNECTED,

    /**
     * End to end.
     */
    @ApiValue(value = "E")
    ENDTOEND,

    /**
     * Unconnected.
     */
    @ApiValue(value = "U")
    UNCONNECTED
}
