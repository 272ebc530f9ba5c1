/*
 * Lists the known currencies, each with an API code, a display symbol and a symbol-position flag
 * that is false for every constant. fromApiValue looks codes up in a map that is built on first
 * use under the class lock. UNKNOWN carries a null code, so the map also holds a null key.
 */
package com.calrinor.nl.mobile.payments.core.data.domain.amount;

import java.util.HashMap;

/**
 * The data and behavior exported by this enumerated type can be used to do basic monetary formatting.
 * 
 */
public enum Currency implements CurrencyDescriptor {
    UNKNOWN(null, "", false),
    EURO("EUR", "\u20ac", false),
    BRITISH_POUND("GBP", "\u00a3", false),
    JAPANESE_YEN("JPY", "\u00a5", false),
    US_DOLLAR("USD", "$", false);

    private static HashMap<String, Currency> sMap;

    private final String apiValue;
    private final String symbol;
    private final boolean symbolAtRight;


    Currency(String theApiSymbol, String theSymbol, boolean theSymbolAtRight) {
        apiValue = theApiSymbol;
        symbol = theSymbol;
        symbolAtRight = theSymbolAtRight;
    }
    
    private static synchronized HashMap<String, Currency> ensureMap() {
        if (sMap == null) {
            sMap = new HashMap<String, Currency>();
            for (Currency c : Currency.values()) {
                sMap.put(c.apiValue, c);
            }
        }
        return sMap;
    }
    
    public static Currency fromApiValue(String theApiValue) {
        // Null and unlisted codes both end up as UNKNOWN, so this never returns null.
        Currency val = ensureMap().get(theApiValue);
        if (val == null) {
            val = UNKNOWN;
        }
        return val;
    }
    
    @Override
    public String getCode() {
        return apiValue;
    }
    
    @Override
    public String getSymbol() {
        return symbol;
    }
    
    public boolean isSymbolRightAligned() {
        return symbolAtRight;
    }

}
