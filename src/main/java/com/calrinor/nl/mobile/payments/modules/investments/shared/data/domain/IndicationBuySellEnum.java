/*
 * Buy or sell direction; SELL has ordinal 0 and BUY ordinal 1.
 */
package com.calrinor.nl.mobile.payments.modules.investments.shared.data.domain;

public enum IndicationBuySellEnum {
    SELL, BUY
}
