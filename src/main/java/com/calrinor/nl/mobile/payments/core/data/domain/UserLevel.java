package com.calrinor.nl.mobile.payments.core.data.domain;

/**
 * Enum representing the selected user level.
 *
 */
public enum UserLevel {

    /**
     * Retail Bank user level.
     */
    RETAIL("GENERAL_CONTACT_INFO_RETAIL"),

    /**
     * Young Professional Bank user level.
     */
    YP("GENERAL_CONTACT_INFO_YP"),

    /**
     * Preferred user level.
     */
    PREFERRED("GENERAL_CONTACT_INFO_PREFERRED"),

    /**
     * Private Bank user level.
     */
    PRIVATE("GENERAL_CONTACT_INFO_PRIVATE"),

    /**
     * CENMB user level.
     */
    CENMB("GENERAL_CONTACT_INFO_CENMB"),

    /**
     * Empty User level - Should not occur.
     */
    UNKOWN("");

    private final String apiName;

    UserLevel(final String apiName) {
        this.apiName = apiName;
    }

    public String getApiValue() {
        return apiName;
    }

    public static UserLevel fromApiValue(final String apiValue) {
        for (final UserLevel type : UserLevel.values()) {
            if (type.apiName.equals(apiValue)) {
                return type;
            }
        }
        // unknown user level
        return UNKOWN;
    }
}
