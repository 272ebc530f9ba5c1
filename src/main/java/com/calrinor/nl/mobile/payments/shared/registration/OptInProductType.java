package com.calrinor.nl.mobile.payments.shared.registration;

/**
 * Enumeration that describes a product.
 */
public enum OptInProductType
{
    /**
     * Passed to getOptInProductInfo to choose which product's opt-in status is fetched.
     */
    MUL, BANKID
}
