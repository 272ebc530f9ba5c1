/*
 * Maps currency codes to descriptors for Amount; the static block seeds the map with every
 * Currency constant, which puts UNKNOWN under a null key. registerCode adds a placeholder only for
 * codes not yet present, while register replaces whatever is stored under the same code.
 * getCurrency returns null for a code that was never registered.
 */
package com.calrinor.nl.mobile.payments.core.data.domain.amount;

import java.util.HashMap;

public class CurrencyRegistry {
    public static final String DEFAULT_CODE = Currency.EURO.getCode();
    private final static HashMap<String, CurrencyDescriptor> currencies;
    
    static {
        currencies = new HashMap<>();
        Currency[] all = Currency.values();
        for (Currency curr : all) {
            register(curr);
        }
    }

    public static void registerCode(String code) {
        if (!currencies.containsKey(code)) {
            register(new UnknownCurrency(code));
        }
    }

    public static void register(CurrencyDescriptor curr) {
        currencies.put(curr.getCode(), curr);
    }
    
    public static CurrencyDescriptor getCurrency(String currencyCode) {
        return currencies.get(currencyCode);
    }
    
    /**
     * Placeholder descriptor whose symbol is the code itself, so formatting shows for example
     * "CHF" where a currency sign would go.
     */
    private final static class UnknownCurrency implements CurrencyDescriptor {
        private final String code;
        
        private UnknownCurrency(String code) {
            this.code = code;
        }
        
        @Override
        public String getCode() {
            return code;
        }
        
        @Override
        public String getSymbol() {
            return code;
        }
        
        @Override
        public String toString() {
            return "UnknownCurrency [code=" + code + "]";
        }
    }
}
