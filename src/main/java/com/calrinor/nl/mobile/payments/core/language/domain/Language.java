package com.calrinor.nl.mobile.payments.core.language.domain;

/**
 * Domain object to represent supported languages in the application
 */
public enum Language {

    DUTCH("nl"),
    ENGLISH("en");

    /**
     * Code value of the language.
     */
    private final String codeValue;

    /**
     * The argument is the short language code sent for this language, stored as codeValue.
     */
    Language(String englishValue) {
        codeValue = englishValue;
    }

    /**
     * Provides the code value of the language.
     *
     * @return the code value for the language instance.
     */
    public String toCodeValue() {
        return codeValue;
    }

    /**
     * Static factory method to create a Language object based on a code value.
     *
     * @param codeValue the code value of the Language object.
     * @return the corresponding Language object or null if there is no corresponding Language object.
     */
    public static Language fromCodeValue(String codeValue) {
        if (codeValue != null) {
            for (Language language : Language.values()) {
                // Matching is exact and case-sensitive, so "NL" does not match DUTCH.
                if (codeValue.equals(language.toCodeValue())) {
                    return language;
                }
            }
        }
        // A null code or an unknown code both give null, so callers must handle a null result.
        return null;
    }

    /**
     * <p>Returns the code value for service call.
     *
     * @return the code value for service call.
     */
    public String getCodeValueForServiceCalls() {
        // Reads the same field as toCodeValue(), so both currently return identical values.
        return codeValue;
    }
}
