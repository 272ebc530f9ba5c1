package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

/**
 * Type of a financial market instrument. The name is sent to the server as the fmiType parameter, and the
 * security type picker passes the ordinal, so the order stays fixed.
 */
public enum FMIType {
    STOCK,
    FUND,
    BOND,
    OPTION,
    ETF,
    FUTURE,
    OTHER
}
