package com.calrinor.nl.mobile.payments.core.data.domain.amount;

/**
 * Represents a currency that can be linked to a particular amount. Only codes and symbols can be specified.
 * 
 */
public interface CurrencyDescriptor {
    /**
     * Returns the currency code.
     * 
     * @return The currency code.
     */
    String getCode();
    
    /**
     * Returns the currency symbol (sign).
     * 
     * @return The currency symbol (sign).
     */
    String getSymbol();
}
